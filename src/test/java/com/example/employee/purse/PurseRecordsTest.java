/*
 * Covers the wallet's trade records, bank cards, withdrawals and web pages through an AppWalk on
 * Robolectric, entering the wallet in setUp. account is the first wallet account and card its
 * second card, both live objects in the server's state that tests read back after the app's
 * requests. Pages are checked by fetching, within the app's login session, the URL each screen's
 * web view last loaded, so the test sees the content and not only the address. Every balance
 * checked starts from the seeded 5000.00.
 */
package com.example.employee.purse;

import android.webkit.WebView;
import android.widget.TextView;

import com.example.employee.app.G;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The employee wallet's records, cards, withdrawal and pages, from its entry: 我的钱包, 余额, 理财资产, back to the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PurseRecordsTest {
    AppWalk walk;
    JsonObject account, card;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        account = walk.server.state.getAsJsonObject("wallet").getAsJsonArray("accounts").get(0).getAsJsonObject();
        // The second of the two seeded cards. The activation test reads the code the server stores
        // on it.
        card = account.getAsJsonArray("cards").get(1).getAsJsonObject();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
        walk.steps("click=我的钱包;click=bnBalance");
        walk.press("理财资产").step("back");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private boolean shows(String text) {
        return walk.texts().contains(text);
    }

    /** The page the screen's web view loaded, as the server answers it within the app's session. */
    private String page() throws Exception {
        // Robolectric's shadow records the last URL given to the web view.
        String url = shadowOf((WebView) walk.view("web")).getLastLoadedUrl();
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        // Sends the app's session id in a jsessionid header, so the server can tie the request to
        // the app's login.
        http.setRequestProperty("jsessionid", G.SESSION_ID.getValue());
        try (InputStream in = http.getInputStream()) {
            // The URL comes first, so one contains check can cover both the query string and the
            // page text, and a failed assert shows both.
            return url + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Buys 500 of the demand product from the balance, then cashes 200 of it out to the wallet. */
    private void buyAndCashOut() throws Exception {
        // Buying 500 from the balance leaves 4500.00.
        walk.steps("click=理财产品;click=活期宝;ed_money=500;click=bn;click=ok;ed=123456");
        // Cashing out 200 brings the balance to 4700.00, and the final back leaves the next tap on
        // the wallet's rows.
        walk.steps("click=完成;click=活期宝;click=转出;ed_money=200;click=bn;click=ok;ed=123456;click=完成;back");
    }

    @Test
    public void tradeRecordsListAMonthFilterByTypeAndShowOne() throws Exception {
        buyAndCashOut();
        walk.step("click=余额（元）");
        assertEquals(TradeRecordActivity.class, walk.screen().getClass());
        // Both the purchase and the cash-out are listed for the month.
        assertTrue(walk.texts().toString(), shows("500.00") && shows("200.00") && shows("活期宝转出到钱包"));
        walk.step("click=活期宝转出到钱包");
        assertEquals(TradeRecordDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("+200.00") && shows("返款到余额"));
        walk.steps("back;click=筛选;click=购买理财");
        assertEquals(SelectTradeRecordActivity.class, walk.screen().getClass());
        // The 购买理财 filter keeps the purchase and drops the cash-out.
        assertTrue(walk.texts().toString(), shows("购买活期宝") && shows("500.00") && !shows("活期宝转出到钱包"));
        // The first record's time, as the server stored it, must appear in the filtered list.
        String time = account.getAsJsonArray("records").get(0).getAsJsonObject().get("time").getAsString();
        assertTrue(walk.texts().toString(), shows(time));
        // The two backs return to the wallet, whose 理财金额（元） opens the same records screen.
        walk.steps("back;back;click=理财金额（元）");
        assertEquals(TradeRecordActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("交易记录") && shows("500.00") && shows("200.00"));
    }

    @Test
    public void theSalaryCardIsActivatedWithTheCodeSent() throws Exception {
        // The seed's second salary card is not yet active.
        walk.steps("click=银行卡2张;click=中国建设银行");
        assertEquals(BanKCardEnableActivity.class, walk.screen().getClass());
        walk.steps("et_people=张三;et_card=6227000030003335678;et_id=110101199001011234;et_phone=13800000001;click=cb;click=bn");
        // tv_code asks the server for a code, which it stores on the card as code.
        walk.step("click=tv_code");
        // A wrong code is refused before the stored one is entered.
        walk.steps("ed_code=000000x;click=bn");
        assertEquals("验证码错误", walk.toast());
        walk.steps("ed_code=" + card.get("code").getAsString() + ";click=bn");
        // Activation is checked on the server's card object, not on the screen.
        assertTrue(card.get("active").getAsBoolean());
    }

    @Test
    public void aCardIsAddedWithTheSmsCodeAndUnbound() throws Exception {
        walk.steps("click=银行卡2张;click=添加");
        // The field the card number goes into asks for it.
        assertEquals("请输入银行卡号", ((TextView) walk.reach("et_people", false)).getHint().toString());
        walk.steps("et_people=6222020000001234;click=bn");
        walk.steps("et_people=张三;et_phone=13800000002;et_id=110101199001011234;click=cb;click=bn;click=tv_code");
        walk.steps("ed_code=1;click=get_bn");
        assertEquals("验证码不正确", walk.toast());
        // The code sent to the new card's phone, which the server keeps in the account's telCodes.
        String code = account.getAsJsonObject("telCodes").get("13800000002").getAsString();
        walk.steps("ed_code=" + code + ";click=get_bn");
        // The two seeded cards plus the one added.
        assertEquals(3, account.getAsJsonArray("cards").size());
        walk.step("click=银行卡绑定成功");
        assertEquals(BankCardActivity.class, walk.screen().getClass());

        // A long press on the added card unbinds it.
        walk.step("back");
        // The row's label now counts three cards.
        walk.step("click=银行卡3张");
        // hold long-presses the masked card number, and 确定 confirms the unbind.
        walk.hold("**** **** **** 1234").step("click=确定");
        assertEquals("解绑成功", walk.toast());
        assertEquals(2, account.getAsJsonArray("cards").size());
    }

    @Test
    public void withdrawingTheBalanceToTheSalaryCardLowersItAndIsListed() throws Exception {
        // 5000.01 is one cent over the seeded balance. The password is entered once and stays in
        // its field for the retry.
        walk.steps("click=提现;withdraw_ed_money=5000.01;withdraw_ed_password=123456;click=withdraw_bn");
        assertEquals("提现金额不能大于可提现金额", walk.toast());
        walk.steps("withdraw_ed_money=100;click=withdraw_bn");
        assertEquals(WithdrawDetialActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("中国银行(尾号为6789)"));
        // The balance is 5000.00 - 100 = 4900.00.
        assertEquals("4900.00", account.get("balance").getAsString());
        walk.steps("click=完成;click=余额（元）");
        // The records list the withdrawal under the card's bank and its last four digits.
        assertTrue(walk.texts().toString(), shows("提现到中国银行(尾号6789)"));
    }

    @Test
    public void theFinanceClassListsArticlesAndShowsOne() throws Exception {
        walk.step("click=理财课堂");
        assertEquals(FinalClassActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("定期与活期怎么选"));
        walk.step("click=定期与活期怎么选");
        assertEquals(FinalClassDetialActivity.class, walk.screen().getClass());
        String page = page();
        // The page is checked for the article id in its URL and for its body text.
        assertTrue(page, page.contains("goDetail?id=902") && page.contains("活期可随时转出") && page.contains("阅读22"));
    }

    @Test
    public void theCampaignAndTheVouchersPagesShowTheWallets() throws Exception {
        // Set on the server. The wallet is then left and reopened, so it loads the new vouchers.
        account.addProperty("vouchers", "5.00");
        walk.steps("back;click=我的钱包;click=bnBalance");
        walk.press("理财资产").steps("back;click=活动专区");
        assertEquals(NewSportActivity.class, walk.screen().getClass());
        String page = page();
        assertTrue(page, page.contains("我的理财券：5.00元") && page.contains("李四"));
        walk.steps("back;click=理财券：5.00元");
        assertEquals(NewSportDetialActivity.class, walk.screen().getClass());
        // page() runs twice, once for the message and once for the check, and each call fetches
        // the page again.
        assertTrue(page(), page().contains("理财券余额：5.00元"));
    }

    @Test
    public void theQuestionnaireIsTheUsersOwn() throws Exception {
        walk.step("click=常见问题");
        assertEquals(QuestionActivity.class, walk.screen().getClass());
        String page = page();
        // userId=1 in the URL and the greeting by the user's name show that the page belongs to
        // the logged-in user.
        assertTrue(page, page.contains("goAppPage?userId=1") && page.contains("张三，请完成以下问题"));
    }

    @Test
    public void bankLimitsListEachBank() throws Exception {
        walk.steps("click=理财产品;click=稳盈90天;click=bn;txt_ed=1000;click=cb;click=bn");
        walk.press("银联单笔限额2万,单日限额5万;查看银行卡限额说明");
        assertEquals(BankLimitActivity.class, walk.screen().getClass());
        String page = page();
        assertTrue(page, page.contains("中国农业银行") && page.contains("20000"));
    }

    @Test
    public void aPayPasswordSetAnewIsTheOneTheNextPurchaseAccepts() throws Exception {
        // 忘记密码 on the password prompt opens the screen for setting the pay password.
        walk.steps("click=理财产品;click=稳盈90天;click=bn;txt_ed=1000;click=cb;click=bn;click=ok;click=忘记密码");
        assertEquals(com.example.employee.setting.SaveNumPwActivity.class, walk.screen().getClass());
        walk.step("click=tv_code");
        JsonObject codes = walk.server.state.getAsJsonObject("financeCodes");
        // The code is read from the server's record for this account and action.
        walk.steps("ed_code=" + codes.get("E1001:set_cash_password_by_mobile").getAsString() + ";num_ed=654321;again_num_ed=654321;click=num_bn");
        assertEquals("设置成功", walk.toast());
        walk.steps("click=bn;click=ok;ed=123456");
        // The old 123456 is refused once the new password is set, and 654321 then completes the
        // purchase.
        assertEquals("密码错误", walk.toast());
        walk.steps("click=bn;click=ok;ed=654321");
        assertEquals(ResultDetialActivity.class, walk.screen().getClass());
    }
}
