package com.example.employee.purse;

import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.progress.MyView;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;

import static com.example.employee.server.StandInServer.obj;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The employee wallet's jobs, part 1, from its entry: 我的钱包, 余额, 理财资产, back to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PurseJobsTest {
    AppWalk walk;
    /**
     * The wallet's first account in the server's state. Tests read balance, vouchers, cards,
     * invests and records here rather than from the screen.
     */
    JsonObject account;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // Taken before launch, so tests that add a card or vouchers edit the account before the
        // app reads it.
        account = walk.server.state.getAsJsonObject("wallet").getAsJsonArray("accounts").get(0).getAsJsonObject();
        // Accepts the agreement and logs in. Each step settles first, so the next step sees the
        // screen the login led to.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
        walk.steps("click=我的钱包;click=bnBalance");
        // press clicks the nearest view holding 理财资产 that has a click listener, and back returns,
        // so tests start on PurseActivity, as the first test checks.
        walk.press("理财资产").step("back");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private boolean shows(String text) {
        // Matches a whole shown text, trimmed; a text that is only part of a longer label does not
        // count.
        return walk.texts().contains(text);
    }

    /** Buys the fixed-term product from the wallet, paying from the balance with the pay password; answers the profit the purchase page promised. */
    private String buyFixed(String amount, String password) throws Exception {
        // The amount is typed before the profit is read, so the promise is the one shown for that
        // amount.
        walk.steps("click=理财产品;click=稳盈90天;click=bn;txt_ed=" + amount);
        // 元 is stripped so the bare figure can be matched exactly with shows(promised) on the
        // investment screens.
        String promised = ((TextView) walk.view("profit")).getText().toString().replace("元", "");
        // Ticks cb, presses bn, confirms with ok and types the password into ed. With a wrong
        // password the walk stays on the purchase page.
        walk.steps("click=cb;click=bn;click=ok;ed=" + password);
        return promised;
    }

    /** Opens the demand product, the products list's last row. */
    private void openDemand() throws Exception {
        walk.steps("click=理财产品;click=活期宝");
    }

    /** Buys the demand product from the wallet, paying from the balance. */
    private void buyDemand(String amount) throws Exception {
        openDemand();
        // 123456 is the pay password the purchase tests see accepted; 111111 is refused.
        walk.steps("ed_money=" + amount + ";click=bn;click=ok;ed=123456");
    }

    @Test
    public void overviewShowsTheWalletsTotalsAndItsFiveRows() throws Exception {
        assertEquals(PurseActivity.class, walk.screen().getClass());
        // 5000.00 is the starting balance that the purchase tests subtract from.
        for (String row : new String[]{"工资理财", "理财产品", "我的理财", "提现", "理财课堂", "银行卡2张", "5000.00"}) {
            assertTrue(row + " in " + walk.texts(), shows(row));
        }
    }

    @Test
    public void salaryShowsTheLatestPayTheYearsSlipsAndEveryonesPurchases() throws Exception {
        // The pay slips are two of this year.
        String year = String.valueOf(LocalDate.now().getYear());
        // The server's wages array is emptied in place and refilled, so the app reads exactly the
        // two slips below, both dated this year.
        JsonArray wages = walk.server.state.getAsJsonObject("wallet").getAsJsonArray("wages");
        while (wages.size() > 0) wages.remove(0);
        wages.add(obj("employeeNo", "E1001", "time", year + "01", "wageType", "工资", "money", "8000.00", "updateTime", year + "-01-31 10:00:00"));
        wages.add(obj("employeeNo", "E1001", "time", year + "02", "wageType", "工资", "money", "8200.00", "updateTime", year + "-02-28 10:00:00"));
        // The red dot on the salary row stays until the salary page is read.
        assertTrue(walk.view("purse_one").findViewById(R.id.new_num).isShown());
        walk.step("click=工资理财");
        assertEquals(SalaryActivity.class, walk.screen().getClass());
        // The latest slip, February's 8200.00, is the one the salary page shows.
        assertTrue(walk.texts().toString(), shows("8200.00") && shows("2月") && shows("一键设置"));
        walk.step("click=查询");
        assertEquals(SearchSalaryActivity.class, walk.screen().getClass());
        // The search totals the year's slips: 8000.00 + 8200.00 = 16200.00.
        assertTrue(walk.texts().toString(), shows("16200.00"));
        walk.steps("back;click=更多");
        assertEquals(InvestorListActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("共3人4次参与理财"));
        walk.steps("back;back");
        assertEquals(PurseActivity.class, walk.screen().getClass());
        // Reading the salary page cleared the dot, so it stays hidden once the wallet is back.
        assertTrue(!walk.view("purse_one").findViewById(R.id.new_num).isShown());
    }

    @Test
    public void autoInvestIsSetThenCancelled() throws Exception {
        walk.steps("click=工资理财;click=bn");
        // rb_one and rb_hq are tapped with a touch sent through the window, not clicked, and a
        // second tap unticks.
        walk.tap("rb_one");
        walk.tap("rb_hq");
        // A term or an amount ticked and then unticked again is not sent as chosen.
        walk.tap("rb_hq");
        // The second tap left no term ticked, so the app refuses with the term message.
        walk.steps("click=cb;click=bn");
        assertEquals("请选择投资期限", walk.toast());
        walk.tap("rb_hq");
        // The term is now set, but this tap clears the amount, so the amount is refused next and
        // the screen stays on AutoBidActivity.
        walk.tap("rb_one");
        walk.step("click=bn");
        assertEquals("请选择投资金额", walk.toast());
        assertEquals(AutoBidActivity.class, walk.screen().getClass());
        walk.tap("rb_one");
        walk.steps("click=bn;click=我知道了");
        assertEquals(SalaryActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("更改设置"));
        // The setting as the server saved it: amount 500.0, type 2, with an empty deadline.
        assertEquals(obj("amount", "500.0", "type", "2", "deadline", ""), account.get("autoInvest"));

        walk.step("click=bn");
        // Cancelling is a touch on im_one; afterwards the server's autoInvest is JSON null.
        walk.tap("im_one");
        assertTrue(walk.texts().toString(), shows("取消成功"));
        walk.step("click=我知道了");
        assertTrue(account.get("autoInvest").isJsonNull());
        assertTrue(walk.texts().toString(), shows("一键设置"));
    }

    @Test
    public void fixedTermPurchaseRefusesAWrongPayPasswordThenLowersTheBalance() throws Exception {
        buyFixed("1000", "111111");
        assertEquals("密码错误", walk.toast());
        assertEquals(ManageMoneyDetialNxetActivity.class, walk.screen().getClass());
        // The refused payment left the balance at its start.
        assertEquals("5000.00", account.get("balance").getAsString());

        walk.steps("click=bn;click=ok;ed=123456");
        // With the right password the balance becomes 5000 − 1000 + 10 (1% of 1000) = 4010.00.
        assertEquals(ResultDetialActivity.class, walk.screen().getClass());
        // 1000 paid, and the product's red packet of 1% back into the balance.
        assertEquals("4010.00", account.get("balance").getAsString());
        walk.steps("click=完成");
        assertEquals(MyManageMoneyActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("稳盈90天"));
    }

    @Test
    public void purchaseAmountsOutsideTheRulesAreRefused() throws Exception {
        JsonObject bid = walk.server.state.getAsJsonObject("wallet").getAsJsonArray("bids").get(0).getAsJsonObject();
        // Bid 0 is 稳盈90天; the early cash-out test sells it out at 99000 + 1000, so 96000 sold
        // leaves 4000 for sale, the cap behind the 4100 refusal below.
        bid.addProperty("sold", "96000");
        // 季季盈 is sold out: its row reads 售罄, and its 立即购买 leads to no purchase.
        walk.steps("click=理财产品");
        // 稳盈90天, on sale and partly sold, shows its sales ring (laid out with wrap_content) in its row
        MyView sales = ((View) walk.view("稳盈90天").getParent()).findViewById(R.id.v_p);
        // A ring of zero height could still pass isShown, so its height is checked too.
        assertTrue(sales.isShown() && sales.getHeight() > 0);
        // reach scrolls the products list until 季季盈 is laid out and inside the window. false means
        // it is not touched, so it need not show a label.
        walk.reach("季季盈", false);
        assertTrue(walk.texts().toString(), shows("售罄"));
        // bn on the sold-out product keeps the walk on the detail page and does not open the
        // purchase page.
        walk.steps("click=季季盈;click=bn");
        assertEquals(ManageMoneyDetialActivity.class, walk.screen().getClass());
        MyView ring = (MyView) walk.view("v_p");
        assertTrue(ring.getHeight() > 0 && ring.getWidth() > 0 && ring.isShown());
        assertEquals("100%", ring.getText());
        walk.steps("back;click=稳盈90天;click=bn;click=cb");
        // Each pair is an amount and its expected toast. 999 is under the minimum and 50100 is
        // over the maximum. 4100 is over the 4000.00 left, and 1050 is not a multiple of 100.00.
        String[][] refused = {{"999", "输入金额不能低于起投额度"}, {"50100", "投资额度不能超过最大投资额度"},
                {"4100", "您投资的金额不能大于4000.00元"}, {"1050", "投资额度必须是100.00的整数倍"}};
        for (String[] r : refused) {
            walk.steps("txt_ed=" + r[0] + ";click=bn");
            // r[0] as the message names the amount that failed.
            assertEquals(r[0], r[1], walk.toast());
        }
        // No refused amount reached the server as an investment.
        assertEquals(0, account.getAsJsonArray("invests").size());
    }

    @Test
    public void demandPurchaseRefusesLessThanTheMinimumThenLowersTheBalance() throws Exception {
        openDemand();
        // 50 is under the 100 minimum. The next step pays 500, giving 5000 − 500 = 4500.00 and
        // 5.00 in vouchers, 1% of 500.
        walk.steps("ed_money=50;click=bn");
        assertEquals("起投额度不能低于100元", walk.toast());
        walk.steps("ed_money=500;click=bn;click=ok;ed=123456");
        assertEquals(ResultDetialActivity.class, walk.screen().getClass());
        assertEquals("4500.00", account.get("balance").getAsString());
        // The product's campaign: 1% of the purchase in vouchers.
        assertEquals("5.00", account.get("vouchers").getAsString());
    }

    @Test
    public void theExperienceDemandProductOpensWithItsAmountFixed() throws Exception {
        for (JsonElement e : walk.server.state.getAsJsonObject("wallet").getAsJsonArray("bids")) {
            // eg set to 1 on 活期宝 makes it open as the experience product,
            // ActiveManageMoneyDetialActivity.
            if (e.getAsJsonObject().get("title").getAsString().equals("活期宝")) e.getAsJsonObject().addProperty("eg", "1");
        }
        openDemand();
        assertEquals(ActiveManageMoneyDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("3000") && shows("3.0%"));
        // The day's estimate on the fixed 3000 at 3.0%.
        assertTrue(walk.texts().toString(), shows("0.24元"));
    }

    @Test
    public void myInvestmentsListBothPurchasesWithTheirProfit() throws Exception {
        String promised = buyFixed("1000", "123456");
        // 完成 then back returns to the wallet, so the next helper starts from its 理财产品 entry.
        walk.steps("click=完成;back");
        buyDemand("500");
        walk.steps("click=完成;back");
        // The demand purchase has earned 10 days of interest.
        for (JsonElement e : account.getAsJsonArray("invests")) {
            // Only the type 2 investment, the demand purchase, has its profitTime moved 10 days
            // back.
            if (e.getAsJsonObject().get("type").getAsString().equals("2")) {
                e.getAsJsonObject().addProperty("profitTime", LocalDate.now().minusDays(10).toString());
            }
        }
        walk.step("click=我的理财");
        assertEquals(MyManageMoneyActivity.class, walk.screen().getClass());
        // The fixed investment's expected profit is the one its purchase page promised.
        assertTrue(walk.texts().toString(), shows("稳盈90天") && shows("活期宝") && shows("1500.00") && shows("活期实际总收益：0.41") && shows(promised));
        walk.step("click=稳盈90天");
        assertEquals(MyManageMoneyDetialToActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("1000.00") && shows(promised));
    }

    @Test
    public void cashingOutToTheWalletRaisesTheBalance() throws Exception {
        buyDemand("500");
        // 完成 leads to the investments list, where 活期宝's 转出 moves 200 to the wallet: 4500 + 200 =
        // 4700.00.
        walk.steps("click=完成;click=活期宝;click=转出;ed_money=200;click=bn;click=ok;ed=123456");
        assertEquals(WithdrawDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("200.00元") && shows("我的钱包"));
        assertEquals("4700.00", account.get("balance").getAsString());
    }

    /** A second active salary card, at the bank ICBC, ending 4321. */
    private void addSalaryCard() {
        // Added as the account's third card (the wallet lists two), so tests find it at cards
        // index 2.
        account.getAsJsonArray("cards").add(obj("id", "2", "bankcard", "6222000020002224321", "bankcardbank", "中国工商银行",
                "bankcardname", "张三", "usercard", "110101199001011234", "tel", "13800000001", "salary", true, "active", true));
    }

    @Test
    public void cashingOutToASalaryCardUsesTheCardPicked() throws Exception {
        addSalaryCard();
        buyDemand("500");
        walk.steps("click=完成;click=活期宝;click=转出;ed_money=300");
        walk.step("click=bn");
        // The row's own bank_select part is clicked; the row naming the card is not the click
        // target.
        walk.press("中国工商银行(尾号为4321)", "bank_select");
        walk.step("click=ok");
        // The code the app's request left on the picked card is read from the server state and
        // typed into ed.
        String code = account.getAsJsonArray("cards").get(2).getAsJsonObject().get("code").getAsString();
        walk.steps("ed=" + code + ";click=bn;ed=123456");
        assertEquals(WithdrawDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("中国工商银行(尾号为4321)"));
        // Paid to the card, so the balance stays at 4500.00, what the purchase left.
        assertEquals("4500.00", account.get("balance").getAsString());
        JsonObject last = account.getAsJsonArray("records").get(account.getAsJsonArray("records").size() - 1).getAsJsonObject();
        assertEquals("活期宝转出到中国工商银行", last.get("title").getAsString());
    }

    @Test
    public void aFixedInvestmentIsCashedOutEarlyToTheCardPicked() throws Exception {
        addSalaryCard();
        // The product's last 1000 are bought: sold out, its investments may be cashed out early.
        walk.server.state.getAsJsonObject("wallet").getAsJsonArray("bids").get(0).getAsJsonObject().addProperty("sold", "99000");
        buyFixed("1000", "123456");
        walk.steps("click=完成;click=稳盈90天;click=提前转出");
        assertEquals(AdvanceWithDrawActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("1000.00"));
        walk.steps("click=cb;click=bn");
        walk.press("中国工商银行(尾号为4321)", "bank_select");
        walk.steps("click=ok;ed=123456");
        assertEquals(WithdrawDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("中国工商银行(尾号为4321)"));
        // The account's only investment is the one cashed out.
        JsonObject in = account.getAsJsonArray("invests").get(0).getAsJsonObject();
        assertEquals("3", in.get("state").getAsString());
        JsonArray records = account.getAsJsonArray("records");
        assertEquals("稳盈90天转出到中国工商银行", records.get(records.size() - 1).getAsJsonObject().get("title").getAsString());
        // Paid to the card, not to the wallet: the balance is what the purchase left.
        assertEquals("4010.00", account.get("balance").getAsString());
        // Among the past investments it reads as cashed out early, and can't be again.
        walk.steps("click=完成;click=我的理财;click=更多");
        // loan_ly_two takes a touch; it switches to the past investments.
        walk.tap("loan_ly_two");
        // It keeps showing the 1000 invested, and the profit its term was to bring.
        assertTrue(walk.texts().toString(), shows("1000.00元"));
        walk.step("click=稳盈90天");
        assertEquals(MyManageMoneyDetialToActivity.class, walk.screen().getClass());
        // indexOfSubList checks that the label is directly followed by its figure in view order,
        // not only that both appear.
        assertTrue(walk.texts().toString(), Collections.indexOfSubList(walk.texts(), Arrays.asList("投资金额：", "1000.00")) >= 0);
        assertTrue(walk.texts().toString(), Collections.indexOfSubList(walk.texts(), Arrays.asList("预期收益(元)", "11.09")) >= 0);
        assertTrue(walk.texts().toString(), shows("已提前取出") && !shows("提前转出"));
    }

    @Test
    public void theGreenHandProductSellsToANewcomerOnce() throws Exception {
        walk.steps("click=理财产品;click=新手专享30天");
        assertTrue(walk.texts().toString(), shows("[新手标]新手首次购买专享"));
        // 20000 is over this product's maximum. 500 then goes through, leaving 4500.00.
        walk.steps("click=bn;txt_ed=20000;click=cb;click=bn");
        assertEquals("投资额度不能超过最大投资额度", walk.toast());
        walk.steps("txt_ed=500;click=bn;click=ok;ed=123456");
        assertEquals(ResultDetialActivity.class, walk.screen().getClass());
        // Bought once, so bn on the product leaves the walk on its detail page.
        walk.steps("click=完成;back;click=理财产品;click=新手专享30天;click=bn");
        // Bought once: 立即购买 no longer leads to a purchase.
        assertEquals(ManageMoneyDetialActivity.class, walk.screen().getClass());
        assertEquals("4500.00", account.get("balance").getAsString());
    }

    @Test
    public void theVoucherProductIsPaidWithVouchers() throws Exception {
        // The vouchers are set after the wallet loaded, so the step below reopens it to show them.
        account.addProperty("vouchers", "300.00");
        // The wallet shows the vouchers once it loads again.
        walk.steps("click=理财产品;back");
        assertTrue(walk.texts().toString(), shows("(已领用)"));
        // 400 is over the 300.00 held and is refused with that figure.
        walk.steps("click=理财产品;click=理财券专享30天;click=bn;txt_ed=400;click=cb;click=bn");
        assertEquals("您的理财券为300.00元", walk.toast());
        walk.steps("txt_ed=200;click=bn");
        assertTrue(walk.texts().toString(), shows("理财券支付"));
        walk.steps("click=ok;ed=123456");
        assertEquals(ResultDetialActivity.class, walk.screen().getClass());
        // Paid in vouchers: 300 − 200 = 100.00 left, with the balance untouched at 5000.00.
        assertEquals("100.00", account.get("vouchers").getAsString());
        assertEquals("5000.00", account.get("balance").getAsString());
        walk.steps("click=完成;back");
        assertTrue(walk.texts().toString(), shows("(已使用)"));
    }
}
