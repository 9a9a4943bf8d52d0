/*
 * Each test starts a fresh AppWalk, takes the server's account record for phone E1001 and logs in.
 * It then clicks through the wallet, checking both the shown texts and the server's record. The
 * tests expect the account to start at 5000.00 with no bills and no orders. They rely on account
 * being the record the server serves, since they edit it directly and read balances, bills and
 * orders back from it. setUp and tearDown pair each launch with a close.
 */
package com.sytalix.finance.jobs;

import android.view.View;
import android.widget.AdapterView;

import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.fiance.fix.BuySuccessActivity;
import com.sytalix.finance.mine.bill.WithdrawBillOneActivity;
import com.sytalix.finance.mine.recharge.RechargeActivity;
import com.sytalix.finance.mine.withdraw.WithdrawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The wallet's jobs from the home screen's 我的钱包 tile, against the finance server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    AppWalk walk;
    JsonObject account;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // Looked up before launch, so edits made to it at the start of a test are in place before
        // any screen asks the server.
        account = walk.server.find("accounts", "phone", "E1001");
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private boolean shows(String text) {
        return walk.texts().contains(text);
    }

    @Test
    public void walletTileShowsTheServersBalance() throws Exception {
        // Set before the tile is opened, so the wallet's first load already reports this balance.
        account.addProperty("balance", "1234.56");
        walk.step("click=我的钱包");
        assertEquals(MainActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("1234.56"));
    }

    @Test
    public void withdrawChecksThePayPasswordLowersTheBalanceAndIsListed() throws Exception {
        walk.steps("click=我的钱包;click=bnWithdraw;click=ry_one;ed_money=100;click=bn");
        // A wrong pay password must leave the user on WithdrawActivity with an error toast and the
        // balance still at 5000.00.
        walk.pay("111111");
        assertEquals("支付密码错误", walk.toast());
        assertEquals(WithdrawActivity.class, walk.screen().getClass());
        assertEquals("5000.00", account.get("balance").getAsString());

        walk.step("click=bn");
        // With the right password the balance drops 5000.00 - 100 = 4900.00, and a -100.00 bill
        // appears under 提现.
        walk.pay("123456");
        walk.step("back");
        assertEquals(MainActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("4900.00"));
        walk.steps("click=bnAccount;click=提现");
        assertEquals(WithdrawBillOneActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), shows("-100.00"));
    }

    @Test
    public void paymentsBeyondTheRulesAreRefusedBeforeTheServer() throws Exception {
        // 5000.01 exceeds the 5000.00 balance by one cent, and 999 is below the product's minimum.
        // The unchanged balance and the empty bills afterwards show neither request reached the
        // server.
        walk.steps("click=我的钱包;click=bnWithdraw;click=ry_one;ed_money=5000.01;click=bn");
        assertEquals("提现金额不能大于可用余额", walk.toast());
        walk.steps("back;back;click=bnBuy;click=稳盈90天;click=bn;ed_money=999;click=bn");
        assertEquals("购买金额不能低于起投金额", walk.toast());
        assertEquals("5000.00", account.get("balance").getAsString());
        assertEquals(0, account.getAsJsonArray("bills").size());
    }

    @Test
    public void rechargeFromABoundCardRaisesTheBalance() throws Exception {
        walk.steps("click=我的钱包;click=bnRecharge;click=ry_bank;click=中国银行 (****6789);click=bn");
        walk.steps("ed_money=200;ed_phone=13800000001;click=code_txt");
        // The verification code is read from the first order the server recorded when code_txt was
        // clicked, so the test types what the server issued.
        String code = account.getAsJsonArray("orders").get(0).getAsJsonObject().get("code").getAsString();
        walk.steps("ed_code=" + code + ";click=bn");
        walk.pay("123456");
        // 5000.00 + 200 = 5200.00, later listed as +200.00 under 充值.
        assertEquals("5200.00", account.get("balance").getAsString());
        walk.step("back");
        assertTrue(walk.texts().toString(), shows("5200.00"));
        walk.steps("click=bnAccount;click=充值");
        assertTrue(walk.texts().toString(), shows("+200.00"));
    }

    @Test
    public void rechargeThroughUnionPayStaysUnpaid() throws Exception {
        walk.steps("click=我的钱包;click=bnRecharge;click=ry_bank;click=其他支付 ();click=bn;ed_money=300;click=bn");
        walk.pay("123456");
        walk.step("back");
        assertEquals(RechargeActivity.class, walk.screen().getClass());
        // Paying through the 其他支付 option leaves the order unpaid, and the wallet still shows
        // 5000.00.
        assertEquals("unpaid", account.getAsJsonArray("orders").get(0).getAsJsonObject().get("status").getAsString());
        walk.step("back");
        assertTrue(walk.texts().toString(), shows("5000.00"));
    }

    @Test
    public void buyingASavingsProductPaysFromTheBalance() throws Exception {
        walk.steps("click=我的钱包;click=bnBuy;click=稳盈90天;click=bn;ed_money=2000;click=bn");
        walk.pay("123456");
        assertEquals(BuySuccessActivity.class, walk.screen().getClass());
        // 5000.00 - 2000 = 3000.00, and product 301 must report 58000.00 remaining.
        assertEquals("3000.00", account.get("balance").getAsString());
        assertEquals("58000.00", walk.server.find("products", "id", "301").get("remainMoney").getAsString());
    }

    @Test
    public void boundBankCardsAreListed() throws Exception {
        walk.steps("click=我的钱包;click=bnBank");
        assertTrue(walk.texts().toString(), shows("中国银行"));
        // Only the seeded 中国银行 card is expected; 中国农业银行 appears only after a card is added.
        assertFalse(shows("中国农业银行"));
    }

    @Test
    public void anAddedBankCardIsListed() throws Exception {
        walk.steps("click=我的钱包;click=bnBank");
        walk.press("＋ 添加银行卡");
        walk.step("click=ry_bank");
        walk.steps("click=中国农业银行");
        walk.step("click=ry_city");
        walk.steps("click=北京市;click=市辖区;click=朝阳区");
        walk.steps("ed_bank=朝阳支行;ed_card=6228480010002223334;click=bn");
        assertEquals("添加成功", walk.toast());
        assertTrue(walk.texts().toString(), shows("中国农业银行"));
        // Matched by suffix, so any prefix or masking before the last four digits still passes.
        assertTrue(walk.texts().toString(), walk.texts().stream().anyMatch(t -> t.endsWith("3334")));
    }

    @Test
    public void salaryShowsTheLastPay() throws Exception {
        walk.steps("click=我的钱包;click=bnSalary");
        // containsAll needs every one of the three texts on screen.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(java.util.Arrays.asList("8000.00", "11月", "共有3人次参与理财")));
    }
}
