/*
 * Runs the finance module end to end under Robolectric. Each test gets a new AppWalk and the E1001
 * account record from its server data, and often edits that record (cards, invests, type) before
 * openWallet logs in and opens the wallet. It then steps through screens and checks both the texts
 * shown and the fields the server changed in the record. invest and holdDemand append purchase
 * rows straight to the account's invests array. Two tests call BaseTool directly, without the
 * walk.
 */
package com.sytalix.finance;

import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.example.employee.start.AppWalk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.main.classroom.ClassRoomActivity;
import com.sytalix.finance.main.classroom.ClassRoomDetialActivity;
import com.sytalix.finance.mine.FinanceSelectActivity;
import com.sytalix.finance.mine.account.ForgetTradePwActivity;
import com.sytalix.finance.mine.active.ActiveFinaceOutSuccessActivity;
import com.sytalix.finance.mine.bank.BankCardActivity;
import com.sytalix.finance.mine.bill.AccountListActivity;
import com.sytalix.finance.mine.message.MessageActivity;
import com.sytalix.finance.mine.salary.MySalaryActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;
import com.sytalix.finance.tools.BaseTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The finance module's tabs and its 我的 rows, reached from the 我的钱包 tile, against the finance server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {
    AppWalk walk;
    /**
     * The server's own object for E1001: the app's purchases and transfers change it, and edits
     * made here reach the app's later requests.
     */
    JsonObject account;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        account = walk.server.find("accounts", "phone", "E1001");
    }

    /** Starts the app, logs in and opens the wallet from the home screen's 我的钱包 tile. */
    private void openWallet() throws Exception {
        // Tests edit the account before calling this, so the wallet's first loads already see the
        // edits.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** Opens the home tab and scrolls its list until the text shows, as a person looking for it would. */
    private void homeTab(String text) throws Exception {
        walk.tap("ly_main");
        walk.reach(text, false);
    }

    private boolean shows(String text) {
        // List.contains matches a whole text only, so a string is found just when some view shows
        // exactly it.
        return walk.texts().contains(text);
    }

    @Test
    public void homeTabShowsTheRatesAndTheClassroomHeadlines() throws Exception {
        openWallet();
        homeTab("活期");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(java.util.Arrays.asList("活期", "3.0", "定期", "4.5", "贷款", "12.00")));
        // Called again because the headline lies further down the same list than the rates.
        homeTab("[课堂]定期理财怎么选");
        assertTrue(walk.texts().toString(), shows("[课堂]定期理财怎么选"));
    }

    @Test
    public void classroomArticleCountsLooksAndTakesOneLike() throws Exception {
        openWallet();
        homeTab("核心企业入驻");
        walk.step("click=核心企业入驻");
        assertEquals(ClassRoomActivity.class, walk.screen().getClass());
        walk.step("click=什么是活期理财");
        assertEquals(ClassRoomDetialActivity.class, walk.screen().getClass());
        // The article opens with look already at 11; the single tap on im then moves read from 0
        // to 1 and look from 11 to 12.
        assertEquals("11", text("look"));
        assertEquals("0", text("read"));
        walk.step("click=im");
        assertEquals("1", text("read"));
        assertEquals("12", text("look"));
    }

    @Test
    public void demandProductIsBoughtFromTheBalance() throws Exception {
        openWallet();
        walk.step("click=bnBuy");
        walk.tap("active");
        // The active tab must not list the fixed product.
        assertFalse(walk.texts().toString(), shows("稳盈90天"));
        walk.steps("click=活期宝;ed_money=1000;click=bn");
        walk.pay("123456");
        assertEquals(BuySuccessActivity.class, walk.screen().getClass());
        // Paid from the balance: 5000.00 before, less 1000.00, leaves 4000.00.
        assertEquals("4000.00", account.get("balance").getAsString());
        // The demand list tells what has been invested in the product.
        walk.step("back");
        // Tapping the tab again reloads the demand list with the new holding.
        walk.tap("active");
        assertTrue(walk.texts().toString(), shows("已投1000.00元"));
    }

    @Test
    public void fixedPurchaseIsListedAmongTheHoldings() throws Exception {
        openWallet();
        walk.steps("click=bnBuy;click=稳盈90天;click=bn;ed_money=2000;click=bn");
        walk.pay("123456");
        walk.step("back");
        walk.tap("ly_mine");
        walk.step("click=bnFinanceRecord");
        assertEquals(FinanceSelectActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("2000.00"));
        walk.step("click=ry_fix");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("稳盈90天", "2000.00", "90天")));
        // The title's filter reloads the page on screen, here the list of all purchases.
        walk.step("click=ly_zr");
        // This row, with loanType 0 rather than the 1 of the demand holding, is added after the
        // page loaded, so it can only appear once the filter reloads.
        invest("301", "0", "3000.00", "101-2");
        walk.steps("click=筛选;click=ok");
        // onScreen rather than shows, since the pager may hold the same text on a page beside the
        // visible one.
        assertTrue(walk.texts().toString(), onScreen("3000.00"));
    }

    @Test
    public void theFixedListShowsOnlyTheFilterLastPickedWhenPickedBeforeThePageArrives() throws Exception {
        openWallet();
        walk.step("click=bnBuy");
        for (String filter : new String[]{"all_buy", "can_buy"}) {
            // The touches go straight to the views with no idling between them, so both filters'
            // requests are pending at once; after settle the product must appear once and the
            // other filter's product not at all.
            walk.view(filter).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        walk.settle();
        assertEquals(walk.texts().toString(), 1, Collections.frequency(walk.texts(), "稳盈90天"));
        assertFalse(walk.texts().toString(), shows("季季盈"));
    }

    @Test
    public void theFixedListAddsItsNextPageOnceWhenScrolledToTheEndTwiceBeforeItArrives() throws Exception {
        JsonArray products = walk.server.all("products");
        // Ten copies of the first product, ids 401 to 410, named 稳盈90天1期 and on, so the list has a
        // further page to load.
        for (int i = 1; i <= 10; i++) {
            JsonObject p = products.get(0).getAsJsonObject().deepCopy();
            p.addProperty("id", String.valueOf(400 + i));
            p.addProperty("showName", "稳盈90天" + i + "期");
            products.add(p);
        }
        openWallet();
        walk.step("click=bnBuy");
        ListView list = (ListView) walk.view("listview");
        list.setSelection(list.getCount() - 1);
        // Idling lets the list lay out at its last row before the scroll listener is called.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 2; i++) {
            // Both idle events reach the listener with no idling between them, as two scroll-ends
            // before the next page comes back.
            shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
        walk.settle();
        // A count of 11 shows the page was added once, not twice.
        assertEquals(11, list.getAdapter().getCount());
    }

    @Test
    public void amountsOfTenMillionOrMoreKeepTheirDigits() {
        // All eight integer digits are kept and two decimals are padded: 12345678.9 gives
        // "12345678.90".
        assertEquals("12345678.90", BaseTool.getSaveTwo(12345678.9));
    }

    @Test
    public void aDecimalOrALoneSignIsNoWholeNumber() {
        // Both give -1, the same result for a decimal and for a sign with no digits.
        assertEquals(-1, BaseTool.isNumtoInt("1.5"));
        assertEquals(-1, BaseTool.isNumtoInt("-"));
    }

    /** A demand holding of 1000.00 in 活期宝, as a purchase leaves it. */
    private void holdDemand() {
        invest("303", "1", "1000.00", "101-1");
    }

    /** A purchase made today of the product, as the purchase screens leave it. */
    private void invest(String loanId, String loanType, String money, String id) {
        JsonObject in = new JsonObject();
        in.addProperty("loanId", loanId);
        in.addProperty("loanType", loanType);
        in.addProperty("money", money);
        // The day is today in ISO form, for example 2024-05-01, and time adds 09:00:00 to it.
        in.addProperty("day", java.time.LocalDate.now().toString());
        in.addProperty("id", id);
        in.addProperty("time", java.time.LocalDate.now() + " 09:00:00");
        // Appended to the live record, so the app sees it on its next request.
        account.getAsJsonArray("invests").add(in);
    }

    @Test
    public void demandHoldingIsTransferredToTheWalletAndToACard() throws Exception {
        holdDemand();
        // The salary card serves the loans; another card is the bound finance withdrawal card.
        JsonObject card = account.getAsJsonArray("cards").get(0).getAsJsonObject().deepCopy();
        account.getAsJsonArray("cards").get(0).getAsJsonObject().addProperty("type", "1");
        card.addProperty("id", "202");
        card.addProperty("bankName", "中国农业银行");
        card.addProperty("isSalary", "0");
        account.getAsJsonArray("cards").add(card);
        openWallet();
        walk.steps("click=bnWithdraw;click=ry_three");
        assertTrue(walk.texts().toString(), shows("持有额度：1000.00"));
        walk.steps("ed_money=300;click=bn");
        walk.pay("123456");
        walk.step("click=bn");
        // 300.00 moved from the holding into the wallet: 5000.00 plus 300.00 gives 5300.00.
        assertEquals("5300.00", account.get("balance").getAsString());
        walk.steps("click=bnWithdraw;click=ry_three;click=ly_zc");
        assertTrue(walk.texts().toString(), shows("中国农业银行"));
        walk.steps("ed_money=200;click=bn");
        walk.pay("123456");
        assertEquals(ActiveFinaceOutSuccessActivity.class, walk.screen().getClass());
        // The card transfer leaves the balance unchanged, and the first bill records the 200.00
        // and the card's bank.
        assertEquals("5300.00", account.get("balance").getAsString());
        JsonObject bill = account.getAsJsonArray("bills").get(0).getAsJsonObject();
        assertEquals("200.00", bill.get("money").getAsString());
        assertEquals("中国农业银行", bill.get("typeName").getAsString());
    }

    @Test
    public void readingAMessageLowersTheBadge() throws Exception {
        openWallet();
        // The seed has one unread message.
        assertEquals("1", text("msg_count"));
        walk.step("click=im_account");
        assertEquals(MessageActivity.class, walk.screen().getClass());
        walk.step("click=工资已到账");
        assertTrue(walk.texts().toString(), shows("11月工资8000.00元已到账，详询400-800-0000"));
        walk.steps("back;back");
        // Back on the wallet the badge is hidden, not shown with 0.
        assertEquals(View.GONE, walk.view("msg_count").getVisibility());
    }

    @Test
    public void salaryDetailsListThePaysAndThePurchases() throws Exception {
        openWallet();
        walk.steps("click=bnSalary;click=详情");
        walk.step("click=ok");
        assertEquals(MySalaryActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("14000.00"));
        walk.step("click=6000.00");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("基本工资", "5000.00元", "备注：四月工资")));
        walk.steps("back;back;click=salaryBn");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("岗位工资", "6000.00元", "备注：十一月工资")));
        // Added after the salary screens loaded, so only the 更多 screen opened after it shows the
        // 1000.00 holding.
        holdDemand();
        walk.steps("back;click=更多");
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("张三", "1000.00元")));
    }

    @Test
    public void forgottenPayPasswordIsResetByCode() throws Exception {
        openWallet();
        walk.steps("click=bnWithdraw;click=ry_one;ed_money=100;click=bn;click=forget_pw");
        assertEquals(ForgetTradePwActivity.class, walk.screen().getClass());
        walk.step("click=code_txt");
        // The server keeps each code under the phone and the purpose of the request.
        String code = walk.server.state.getAsJsonObject("financeCodes").get("E1001:find_cash_password_by_mobile").getAsString();
        walk.steps("ed_code=" + code + ";click=bn");
        // The new password is entered twice, once as the password and once to confirm it.
        walk.steps("ed_pw=654321;ed_pw=654321");
        assertEquals(WithdrawActivity.class, walk.screen().getClass());
        walk.step("click=bn");
        walk.pay("123456");
        // The old password 123456 is now refused, and the new one then pays: 5000.00 less 100.00
        // gives 4900.00.
        assertEquals("支付密码错误", walk.toast());
        walk.step("click=bn");
        walk.pay("654321");
        assertEquals("4900.00", account.get("balance").getAsString());
    }

    @Test
    public void bankCardIsSignedForPaymentsThenDeleted() throws Exception {
        JsonObject card = account.getAsJsonArray("cards").get(0).getAsJsonObject().deepCopy();
        card.addProperty("id", "202");
        card.addProperty("bankNo", "6228480010002223334");
        card.addProperty("isSalary", "0");
        // The new card is listed first, so that its row is the first showing 签约查询.
        JsonArray cards = account.getAsJsonArray("cards");
        cards.add(card);
        // Moving the seed card from the front to the end leaves card 202 first.
        cards.add(cards.remove(0));
        openWallet();
        walk.step("click=bnBank");
        walk.press("签约查询");
        walk.step("click=get_check_code");
        // The stored value has a prefix before a colon; the code is the part after it.
        String code = walk.server.state.getAsJsonObject("financeCodes").get("E1001:abc_sign:202").getAsString().split(":")[1];
        walk.steps("ed_check_code=" + code + ";click=submit");
        assertEquals("签约成功", walk.toast());
        // The copy added to the array is the object the server marks, so the check can read it
        // here.
        assertTrue(card.has("signed"));
        // A long press on the card's row asks whether to delete it.
        walk.hold("签约查询");
        walk.step("click=ok");
        assertEquals("银行卡删除成功", walk.toast());
        // Only the seed card remains after the deletion.
        assertEquals(1, account.getAsJsonArray("cards").size());
        // A long press on the add-card row below the cards leaves the list as it is.
        walk.hold("＋ 添加银行卡");
        assertEquals(BankCardActivity.class, walk.screen().getClass());
    }

    @Test
    public void bankCardIsBoundAsTheFinanceWithdrawalCard() throws Exception {
        JsonObject card = account.getAsJsonArray("cards").get(0).getAsJsonObject().deepCopy();
        card.addProperty("id", "202");
        card.addProperty("bankName", "中国农业银行");
        card.addProperty("type", "");
        card.addProperty("isSalary", "0");
        account.getAsJsonArray("cards").add(card);
        // Only a wallet of an enterprise (type other than "0") binds its cards.
        account.addProperty("type", "1");
        openWallet();
        walk.steps("click=bnBank;click=未绑定;click=ry_style;click=绑定为理财提现卡;click=code_txt");
        // Read after the code_txt tap, which made the server store it.
        String code = walk.server.state.getAsJsonObject("financeCodes").get("E1001:binding_bank").getAsString();
        walk.steps("ed_code=" + code + ";ed_pw=123456;click=bn");
        assertEquals("绑卡成功", walk.toast());
        // Binding sets the card's empty type to "0".
        assertEquals("0", card.get("type").getAsString());
        assertFalse(walk.texts().toString(), shows("未绑定"));
        // The withdrawal's card picker lists it now.
        walk.steps("back;click=bnWithdraw;click=ry_one;click=ry_bank");
        // The picker is opened from a new withdrawal, so it loads the cards after the binding.
        assertTrue(walk.texts().toString(), shows("中国农业银行"));
    }

    @Test
    public void billsRowIsLabelledByWhatItOpensAndTheBillsShowTheirTotals() throws Exception {
        openWallet();
        // 2000.00 bought of 稳盈90天 and 1000.00 of 活期宝 today, and 3000.00 of 稳盈90天 paid back with 33.29 interest after its 90 days.
        walk.steps("click=bnBuy;click=稳盈90天;click=bn;ed_money=2000;click=bn");
        walk.pay("123456");
        walk.step("back");
        walk.tap("active");
        walk.steps("click=活期宝;ed_money=1000;click=bn");
        walk.pay("123456");
        JsonArray invests = account.getAsJsonArray("invests");
        // The two purchases made above are the first two rows; the third copies the first, with
        // 3000.00 and a day 100 days back, so its 90 days are over.
        invests.add(invests.get(0).deepCopy());
        invests.get(2).getAsJsonObject().addProperty("money", "3000.00");
        invests.get(2).getAsJsonObject().addProperty("day", java.time.LocalDate.now().minusDays(100).toString());
        walk.step("back");
        walk.tap("ly_mine");
        walk.step("click=账单");
        assertEquals(AccountListActivity.class, walk.screen().getClass());
        walk.step("click=理财");
        java.util.List<String> texts = walk.texts();
        // Each total comes in the texts right after its label, hence the index plus one.
        assertEquals(texts.toString(), "2000.00", texts.get(texts.indexOf("定期持有总额(元)") + 1));
        assertEquals(texts.toString(), "1000.00", texts.get(texts.indexOf("活期持有总额(元)") + 1));
        // Picking 定期 lists the fixed purchase alone, 活期 the demand one.
        walk.step("click=筛选");
        walk.press("定期");
        walk.step("click=确定");
        // Purchases show as negative amounts, and each filter hides the other kind.
        assertTrue(walk.texts().toString(), shows("-2000.00") && !shows("-1000.00"));
        walk.step("click=筛选");
        walk.press("活期");
        walk.step("click=确定");
        assertTrue(walk.texts().toString(), shows("-1000.00") && !shows("-2000.00"));
        walk.steps("back;click=收益");
        assertTrue(walk.texts().toString(), shows("33.29"));
        // The seed's loan has its first period of 4080.27 repaid.
        walk.steps("back;click=还款");
        assertTrue(walk.texts().toString(), shows("4080.27"));
    }

    @Test
    public void phoneIsBoundByCodeForAnAccountWithoutOne() throws Exception {
        JsonObject user = walk.server.state.getAsJsonObject("loan").getAsJsonArray("users").get(0).getAsJsonObject();
        // An empty phone makes the wallet ask for one to be bound.
        user.addProperty("phone", "");
        openWallet();
        // The dialog closed while its countdown runs asks for a code again once it is shown again.
        walk.steps("et_phone=13900000002;click=获取验证码;click=iv_close");
        // Idling 61 seconds lets the countdown run out while the dialog is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // Removing the first code makes sure the one read below comes from the second request.
        walk.server.state.getAsJsonObject("loan").getAsJsonObject("smsCodes").remove("13900000002/hsjr_bind_phone");
        walk.tap("ly_loan");
        walk.steps("et_phone=13900000002;click=获取验证码");
        String code = walk.server.state.getAsJsonObject("loan").getAsJsonObject("smsCodes").get("13900000002/hsjr_bind_phone").getAsString();
        // Adding one modulo a million and padding to six digits always gives a wrong code: 123456
        // becomes 123457, and 999999 becomes 000000.
        walk.steps("et_code=" + String.format("%06d", (Integer.parseInt(code) + 1) % 1000000) + ";click=确定");
        assertEquals("验证码错误", walk.toast());
        // The refused code leaves the phone empty.
        assertEquals("", user.get("phone").getAsString());
        walk.steps("et_code=" + code + ";click=确定");
        assertEquals("手机号码绑定成功", walk.toast());
        assertEquals("13900000002", user.get("phone").getAsString());
    }

    /** True when a view showing the text is on screen, not on a pager's page beside it. */
    private boolean onScreen(String text) {
        try {
            // The view's rect is false when it lies off the visible area.
            return walk.view(text).getGlobalVisibleRect(new Rect());
        } catch (IllegalArgumentException none) {
            // walk.view throws this when no view matches, which here counts as not on screen.
            return false;
        }
    }

    private String text(String id) {
        // The id must name a TextView or one of its subclasses, or the cast fails.
        return ((android.widget.TextView) walk.view(id)).getText().toString();
    }
}
