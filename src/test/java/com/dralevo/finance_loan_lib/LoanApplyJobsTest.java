/*
 * Drives the loan module end to end under Robolectric through AppWalk, whose server keeps its data
 * as JSON state that these tests read and edit directly. setUp gives the first loan user a pay
 * password and moves the seeded loan's plan so nothing is overdue. It then logs in as zhangsan and
 * opens the finance module's loan tab. Each test walks screens with step strings, then checks
 * toasts, visible texts, the current screen class and the server's JSON. Edits to the state are
 * made before tapping into the screen that loads it. Helpers wrap waiting for text, shifting due
 * dates, reading the wallet balance and typing the last SMS code, the last two borrowing
 * LoanJobsTest's type and lastCode.
 */
package com.dralevo.finance_loan_lib;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.dralevo.finance_loan_lib.ui.bankcard.FLAddBankcardDetailActivity;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardBindingSuccessActivity;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanResultActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLMyLoanCreditActivity;
import com.dralevo.finance_loan_lib.ui.h5.PaymentStatementActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceInterestActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayAdvanceOverdueActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepayHistoryActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLRepaySuccessActivity;
import com.dralevo.finance_loan_lib.ui.repay.FLSingleRepayActivity;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenraren.uilibrary.utils.MessageUtil;

import app.share.com.utils.TimerManager;

import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loan module's jobs, reached as a person does: 我的钱包, then the finance module's 借款 tab, as the seed's employee. */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyJobsTest {
    /**
     * loan is the server's loan-module state and user its first user; both are the objects held
     * inside walk.server.state, so writing to them changes what the server answers next.
     */
    AppWalk walk;
    JsonObject loan, user;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        loan = walk.server.state.getAsJsonObject("loan");
        user = loan.getAsJsonArray("users").get(0).getAsJsonObject();
        // Stored in the form MessageUtil.getMessageCode gives, so walk.pay("123456") is accepted
        // and any other code, such as 111111, gets 密码错误.
        user.addProperty("payPwd", MessageUtil.getMessageCode("123456"));
        // Twenty days ahead keeps every period on time at the start; the overdue test later calls
        // dueIn(-10) to make the first unpaid period ten days late.
        dueIn(20);
        // Steps run in order, split on ';': "click=" taps a view by id or text, and "name=value"
        // types into a field; the login must come after agreeing to the terms.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
        walk.tap("ly_loan");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** Settles until the screen shows the text (a call may reach the server only after a first settle). */
    private void until(String text) throws Exception {
        // Tries at most 20 rounds of a 100 ms sleep and a settle, about two seconds, and stops as
        // soon as the text appears.
        for (int i = 0; i < 20 && !walk.texts().contains(text); i++) {
            Thread.sleep(100);
            walk.settle();
        }
        // The message is the whole text list, so a failure shows what the screen held instead.
        assertTrue(walk.texts().toString(), walk.texts().contains(text));
    }

    /** Moves the seeded loan's due days so that its first unpaid period falls due that many days from today, the others a month apart. */
    private void dueIn(int days) {
        JsonArray plan = loan.getAsJsonArray("loanRecords").get(0).getAsJsonObject().getAsJsonArray("plan");
        // Index 1 is the seed's first unpaid period (the overdue test reads its fee there), so i -
        // 1 puts it exactly days from today, index 0 a month earlier and index 2 a month later.
        // Days are added before months, as the overdue test's expected date also does.
        for (int i = 0; i < plan.size(); i++) plan.get(i).getAsJsonObject().addProperty("day", LocalDate.now().plusDays(days).plusMonths(i - 1).toString());
    }

    /** The balance of the finance wallet that the loan module pays from. */
    private String balance() {
        // Reads the account whose id is the user's accountId. It starts at 5000.00; the repayment
        // tests expect, for example, 5000.00 - 2080.40 = 2919.60.
        return walk.server.find("accounts", "id", user.get("accountId").getAsString()).get("balance").getAsString();
    }

    /** Types the SMS code last sent into the code dialog. */
    private void code() throws Exception {
        // Codes are looked up in the loan state rather than read from a message, so this must run
        // after the step that sent one.
        LoanJobsTest.type(walk, "verificationCodeInput", LoanJobsTest.lastCode(loan));
    }

    @Test
    public void applyTakesAmountsWithinTheLimitsChecksThePasswordAndCodeAndListsTheNewLoan() throws Exception {
        // 60000 is above the user's limit, so commit is refused with a toast naming the most that
        // can be borrowed.
        walk.steps("click=我要借款;et_money=60000;click=iv_agreement;click=tv_commit");
        assertEquals("当前最多可借41960.27元", walk.toast());
        assertTrue(walk.texts().contains("日利率万3.3"));
        // An amount within the limit; firstpay opens the repayment plan for the default term.
        walk.steps("et_money=15000;click=loanmoneyview_firstpay");
        assertTrue(walk.texts().contains("本金15,000.00元，利息301.00元"));
        // the plan falls due on the product's repayment day (每月15号), from the month after lending
        LocalDate first = LocalDate.now().plusMonths(1).withDayOfMonth(15);
        assertTrue(walk.texts().containsAll(Arrays.asList("每月15号", first.toString(), first.plusMonths(2).toString())));
        walk.steps("click=iv_close;click=loanmoneyview_term;click=6个月");
        assertTrue(walk.texts().contains("6个月"));
        // The first commit gets the wrong password and must stay on the form; the second one below
        // passes the password and then the SMS code.
        walk.step("click=tv_commit");
        walk.pay("111111");
        assertEquals("密码错误", walk.toast());
        walk.steps("click=tv_commit");
        walk.pay("123456");
        code();
        assertEquals(FLLoanResultActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().contains("15,000.00元"));
        // Back from the result to the records list, where the new loan shows beside the seeded
        // one.
        walk.steps("back;click=借还记录");
        assertTrue(walk.texts().contains("15,000.00元"));
        walk.step("click=员工信用贷");
        // Six periods span the first due day to five months later.
        assertTrue(walk.texts().contains(first + "至" + first.plusMonths(5)));
        // The new loan is appended after the seeded record at index 0.
        assertEquals("t6", loan.getAsJsonArray("loanRecords").get(1).getAsJsonObject().get("periodId").getAsString());
    }

    @Test
    public void applyRefusesAProductWithoutTerms() throws Exception {
        // Empties the first product's periods, so no term exists to offer and commit toasts 无可借产品.
        loan.getAsJsonArray("products").get(0).getAsJsonObject().add("periods", new JsonArray());
        walk.steps("click=我要借款;et_money=15000;click=iv_agreement;click=tv_commit");
        assertEquals("无可借产品", walk.toast());
    }

    @Test
    public void theCreditScreenShowsForAUserWithoutCredit() throws Exception {
        // the stand-in always totals the products' credit, so the server's answer for a user without credit (amounts left empty) is given here
        walk.server.on("/api/loan/mobile/loanProduct/listProductCredit",
                c -> "{\"status\":200,\"message\":\"\",\"data\":{\"creditTotalSum\":\"\",\"creditResidueSum\":\"\",\"resultList\":[]}}");
        walk.step("click=lay_loan_credit");
        assertEquals(FLMyLoanCreditActivity.class, walk.screen().getClass());
        // 总额度:0.00 shows that empty credit amounts are read as zero.
        assertTrue(walk.texts().toString(), walk.texts().contains("总额度:0.00"));
        // a scrolling parent may measure the gauge with an unspecified size of 0; the gauge keeps its size
        View gauge = walk.view("circle_progress");
        // Size 0 with UNSPECIFIED is what the comment above describes; a positive measured width
        // shows the gauge ignores it.
        int unbound = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        gauge.measure(unbound, unbound);
        assertTrue(gauge.getMeasuredWidth() > 0);
    }

    @Test
    public void theRecordsOfAUserWithoutLoansShowTheRecordsPicture() throws Exception {
        // Removes the only seeded loan, so the records list is empty and CommonEmptyView shows its
        // records state.
        loan.getAsJsonArray("loanRecords").remove(0);
        walk.steps("click=借还记录");
        assertTrue(walk.texts().contains("暂无记录"));
        ImageView picture = (ImageView) ((ViewGroup) walk.view("暂无记录").getParent()).getChildAt(0);
        // The shadow of the drawable reports the resource it came from, so this checks the picture
        // itself and not just the text.
        assertEquals(R.drawable.empty_loanhistory, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void recordsShowTheLoansAndRepaymentsAndLeadToTheDetailItsHistoryAndARepayment() throws Exception {
        walk.steps("click=借还记录");
        assertTrue(walk.texts().containsAll(Arrays.asList("借款记录", "还款记录")));
        // Height above zero checks that the rows were laid out, not merely added to the view tree.
        assertTrue(walk.view("员工信用贷").getHeight() > 0);
        assertTrue(walk.view("2026-10-15 09:30:00").getHeight() > 0);
        walk.steps("click=员工信用贷;click=tv_repay_detail;click=loandetialitemview_see_history");
        assertEquals(FLRepayHistoryActivity.class, walk.screen().getClass());
        // 4,080.27 is the first unpaid period's 3,999.87 capital plus 80.40 interest.
        assertTrue(walk.texts().contains("4,080.27元"));
        walk.steps("back;click=tv_commit");
        assertEquals(FLSingleRepayActivity.class, walk.screen().getClass());
        // 8,160.53 is the two unpaid periods, 4,080.27 + 4,080.26.
        assertTrue(walk.texts().contains("待还金额8,160.53元"));
    }

    @Test
    public void repayingCapitalEarlyFromTheWalletLowersTheLoanAndTheBalance() throws Exception {
        // 8,039.73 is the capital left, 8,160.53 minus the 120.80 interest; 2000 of it is paid
        // from the wallet.
        walk.steps("click=我要还款;click=tv_commit;click=8,039.73元;click=tv_commit;et_money=2000;click=tv_commit");
        walk.pay("123456");
        assertEquals(FLRepaySuccessActivity.class, walk.screen().getClass());
        // 2,080.40 is the 2,000.00 entered plus 80.40, the first unpaid period's interest.
        assertTrue(walk.texts().contains("已还款2,080.40元"));
        assertEquals("2919.60", balance());
        walk.steps("back;back");
        // 8,039.73 - 2,000.00 = 6,039.73 of capital left.
        assertTrue(walk.texts().contains("6,039.73元"));
        // the payment is a 还款 bill of the finance wallet, and its total assets fall with the balance
        walk.steps("back;back;back");
        walk.tap("ly_main");
        walk.steps("click=账单;click=还款");
        assertTrue(walk.texts().toString(), walk.texts().contains("-2080.40"));
        assertEquals("2919.60", walk.server.find("accounts", "id", user.get("accountId").getAsString()).get("allAccount").getAsString());
    }

    @Test
    public void anOverdueFeeShowsOnTheOverdueTabAndIsPaidFromTheWallet() throws Exception {
        // the first unpaid period (3,999.87 capital, 80.40 interest) ten days late at 0.05% a day: 20.00 + 0.40
        dueIn(-10);
        walk.steps("click=我要还款;click=tv_commit");
        walk.step("click=还逾期");
        // The fee is checked first, before its row is opened.
        assertTrue(walk.texts().toString(), walk.texts().contains("20.40"));
        // the row, then the tab's own 还逾期 button (its label is the tab's too, so by its id)
        walk.steps("click=20.40元;click=tv_commit");
        assertEquals(FLRepayAdvanceOverdueActivity.class, walk.screen().getClass());
        walk.step("click=tv_commit");
        walk.pay("123456");
        assertEquals(FLRepaySuccessActivity.class, walk.screen().getClass());
        // 5000.00 - 20.40 = 4979.60.
        assertEquals("4979.60", balance());
        // The fee is recorded on index 1, the period that dueIn moved.
        assertEquals("20.40", loan.getAsJsonArray("loanRecords").get(0).getAsJsonObject().getAsJsonArray("plan").get(1).getAsJsonObject().get("paidOverdueFee").getAsString());
        // then its capital with its interest (3,999.87 + 80.40) settles that period, not the last: the loan is no longer late
        walk.steps("back;back;click=还本金;click=8,039.73元;click=tv_commit;et_money=3999.87;click=tv_commit");
        walk.pay("123456");
        // 4979.60 - 4080.27 = 899.33.
        assertEquals("899.33", balance());
        walk.steps("back;back;back;back;click=借还记录");
        assertFalse(walk.texts().toString(), walk.texts().contains("已逾期"));
        walk.step("click=员工信用贷");
        // Only the last period is left; dueIn(-10) dated it ten days ago plus one month, built in
        // the same order here, and 4,080.26 is its due amount.
        assertTrue(walk.texts().toString(), walk.texts().contains(LocalDate.now().minusDays(10).plusMonths(1) + " 应还4,080.26元"));
    }

    @Test
    public void theEarlyRepaymentTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        walk.steps("click=我要还款;click=tv_commit");
        // Recreating rebuilds the activity; the tab must come back after settle with its 120.80
        // interest, 80.40 + 40.40.
        walk.screen().recreate();
        walk.settle().step("click=还利息");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("未还利息(元)", "120.80元")));
    }

    @Test
    public void repayingInterestEarlyFromTheWalletPaysTheInterestAlone() throws Exception {
        // the interest of the two periods left, 80.40 and 40.40
        walk.steps("click=我要还款;click=tv_commit");
        walk.step("click=还利息");
        // Taps the interest row and commits from it, which opens the interest repayment screen.
        walk.steps("click=120.80元;click=tv_commit");
        assertEquals(FLRepayAdvanceInterestActivity.class, walk.screen().getClass());
        walk.step("click=tv_commit");
        walk.pay("123456");
        assertEquals(FLRepaySuccessActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().contains("已还款120.80元"));
        // 5000.00 - 120.80 = 4879.20.
        assertEquals("4879.20", balance());
        JsonArray plan = loan.getAsJsonArray("loanRecords").get(0).getAsJsonObject().getAsJsonArray("plan");
        // Index 2 has its 40.40 interest paid but no capital, so only interest was taken.
        assertEquals("40.40", plan.get(2).getAsJsonObject().get("paidInterest").getAsString());
        assertEquals("0.00", plan.get(2).getAsJsonObject().get("paidCapital").getAsString());
        walk.steps("back;back");
        assertEquals("0.00", ((TextView) walk.view("tv_amount")).getText().toString());
        // the interest page no longer lists the loan, the capital page still does
        List<String> texts = walk.texts();
        // Takes each total's count as the text two places after its label, so it relies on the
        // order label, amount, count.
        assertEquals(texts.toString(), "0笔", texts.get(texts.indexOf("未还利息(元)") + 2));
        assertEquals(texts.toString(), "1笔", texts.get(texts.indexOf("未还本金(元)") + 2));
    }

    @Test
    public void repayingEarlyByBankCardReachesTheBanksPaths() throws Exception {
        // Same capital repayment as above, but paid by the seeded 农业银行 card ending 1234 instead of
        // the wallet.
        walk.steps("click=我要还款;click=tv_commit;click=8,039.73元;click=tv_commit;et_money=2000;click=pay_way_rl;click=农业银行(尾号1234);click=tv_commit");
        walk.pay("123456");
        // a new code asked for once the countdown has run out pays with its own order
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(TimerManager.COUNTDOWN_SECONDS + 1));
        walk.step("click=tv_send");
        code();
        assertEquals(FLRepaySuccessActivity.class, walk.screen().getClass());
        // A second payment by the 建设银行 card, ending 5678, goes to PaymentStatementActivity instead
        // of the success screen.
        walk.steps("back;click=tv_commit;click=6,039.73元;click=tv_commit;et_money=1000;click=pay_way_rl;click=建设银行(尾号5678);click=tv_commit");
        walk.pay("123456");
        assertEquals(PaymentStatementActivity.class, walk.screen().getClass());
        // Neither card payment touches the wallet, so it stays at 5000.00.
        assertEquals("5000.00", balance());
    }

    @Test
    public void noticesShowOnTheCreditsProductAndWhenAddingACard() throws Exception {
        walk.step("click=lay_loan_credit");
        walk.press("员工信用贷");
        // until is used because the notice may need more than one settle to arrive.
        until("有任何问题，请拨打400-800-0000");
        // lay_confirm closes the notice before going to the bank cards and their add page.
        walk.steps("click=lay_confirm;back;click=tv_bankcard;click=lay_menu_two");
        assertTrue(walk.texts().contains("仅支持本人名下的借记卡，预留手机号须与银行一致。"));
    }

    @Test
    public void addingABankCardRefusesAnEmptyFieldThenAddsAndListsTheCard() throws Exception {
        walk.steps("click=tv_bankcard;click=lay_menu_two");
        LoanJobsTest.type(walk, "commoninput_name", "张三");
        LoanJobsTest.type(walk, "commoninput_bankcard_number", "6228481234567890");
        walk.step("click=下一步");
        LoanJobsTest.type(walk, "commoninput_idcard", "110101199001011234");
        LoanJobsTest.type(walk, "commoninput_phone", "13800000001");
        walk.steps("click=lay_bankname;click=确定;click=获取验证码");
        LoanJobsTest.type(walk, "verification_code_input", LoanJobsTest.lastCode(loan));
        // the branch left empty: 提交 does nothing
        walk.step("click=提交");
        assertEquals(FLAddBankcardDetailActivity.class, walk.screen().getClass());
        // Still only the two seeded cards, so nothing was sent.
        assertEquals(2, loan.getAsJsonArray("bankCards").size());
        LoanJobsTest.type(walk, "commoninput_bank_branch", "北京分行");
        walk.step("click=提交");
        assertEquals(FLBankcardBindingSuccessActivity.class, walk.screen().getClass());
        walk.step("back");
        assertEquals(FLBankcardListActivity.class, walk.screen().getClass());
        // The new card is listed by its bank and the last four digits of 6228481234567890, 7890.
        assertTrue(walk.view("农业银行(尾号7890)").getHeight() > 0);
    }

    @Test
    public void readingAMessageMarksItReadAndLowersTheUnreadCount() throws Exception {
        walk.step("click=lay_menu_one");
        // One unread message before reading.
        assertTrue(walk.texts().contains("消息(1)"));
        walk.press("还款提醒");
        until("消息");
        // Index 1 is the 还款提醒 message opened above; readed becomes 1.
        assertEquals(1, loan.getAsJsonArray("messages").get(1).getAsJsonObject().get("readed").getAsInt());
        walk.steps("click=lay_clean;click=全部已读");
        assertEquals("已全部标为已读", walk.toast());
        walk.step("click=lay_back");
        assertEquals(FLMainActivity.class, walk.screen().getClass());
    }

    @Test
    public void aHelpAnswerTakesOneVoteAndOpensLockedAfterIt() throws Exception {
        walk.steps("click=帮助中心;click=1.如何申请借款？");
        assertTrue(walk.view("ll_useful").isClickable());
        walk.step("click=ll_useful");
        JsonObject question = loan.getAsJsonArray("questions").get(0).getAsJsonObject();
        // One tap on useful gives the question one vote.
        assertEquals(1, question.get("useful").getAsInt());
        walk.steps("click=iv_close;click=1.如何申请借款？");
        // Opened again, the useful button can no longer be tapped, so a second vote cannot be
        // cast.
        assertFalse(walk.view("ll_useful").isClickable());
    }
}
