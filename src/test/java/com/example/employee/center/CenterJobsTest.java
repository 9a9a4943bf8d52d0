/*
 * Drives the personal centre's screens through an AppWalk on a Robolectric runner, with the walk's
 * server holding the state that the app reads and writes. setUp launches the app, accepts the
 * agreement, logs in and taps the home tile that the server's menu lists under type XXCX, so every
 * test starts on the centre list. Tests tap rows by their text, read sent codes straight from
 * walk.server.state to finish flows that need them, and assert on the screen class, toasts or the
 * server's JSON. tearDown closes the walk after each test.
 */
package com.example.employee.center;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import com.example.employee.HomeActivity;
import com.example.employee.LoginActivity;
import com.example.employee.guester.ClosePatternPswActivity;
import com.example.employee.guester.GestureActivity;
import com.example.employee.guester.VerifyFingerActivity;
import com.example.employee.help.HelpActivity;
import com.example.employee.purse.SearchSalaryActivity;
import com.example.employee.setting.LionActivity;
import com.example.employee.setting.SurePWActivity;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.supplierapp.feedback.FeedbackActivity;
import com.sytalix.supplierapp.feedback.FeedbackhistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre's jobs, each from a row of CenterActivity (the home tile 信息查询) after login. */
@RunWith(RobolectricTestRunner.class)
public class CenterJobsTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
        // The tile's label is read from the server's menu, not written here, so the tap follows
        // whatever name the server gives that type.
        walk.step("click=" + walk.server.find("menu", "type", "XXCX").get("name").getAsString());
    }

    @After
    public void tearDown() {
        // Runs after every test, passed or failed, so no walk outlives its test.
        walk.close();
    }

    /** Taps the centre's row (the walk scrolls the list to it). */
    private void open(String row) throws Exception {
        walk.step("click=" + row);
    }

    /**
     * The failure message lists every text on screen, so a missing string shows what was there
     * instead.
     */
    private void has(String... texts) {
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList(texts)));
    }

    /**
     * Reads the code the server recorded for this phone number when the app asked for one. Before
     * any request there is no entry, and getAsString on the missing value fails, so this must
     * follow the step that asks for a code.
     */
    private String smsCode() {
        return walk.server.state.getAsJsonObject("query").getAsJsonObject("smsCodes").get("13800000001").getAsString();
    }

    /** Back from the screen on top to the home screen. */
    private void home() throws Exception {
        while (walk.screen().getClass() != HomeActivity.class) walk.step("back");
    }

    /** Draws a gesture through the dots numbered 1-9, row by row: a drag, for which the walk has no step. */
    private void draw(int... dots) throws Exception {
        // The width split in three is taken as one cell's side for both axes, so the dot grid is
        // treated as square.
        View v = walk.reach("gesture1", false);
        float c = v.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Dot n sits in column (n-1)%3 and row (n-1)/3, at the centre of its cell. For dot 6
            // that is column 2, row 1, so x = 2.5c and y = 1.5c. The first dot goes down and the
            // rest move, each one millisecond after the last.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, ((dots[i] - 1) % 3 + 0.5f) * c, ((dots[i] - 1) / 3 + 0.5f) * c, 0));
        }
        // The up event, one millisecond after the last move, ends the gesture.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + dots.length, MotionEvent.ACTION_UP, 0, 0, 0));
        // Lets the app handle the finished gesture before the next step looks at the screen.
        walk.settle();
    }

    @Test
    public void profileShowsTheMailAndAnEditedFieldAfterReload() throws Exception {
        open("个人资料");
        has("邮箱", "zhangsan@example.com");
        // Still being on SelfActivity after confirming, with the new address shown, means the edit
        // reached the server and came back on the reload.
        walk.steps("click=邮箱;ed=san.zhang@mail.example.com;click=确定");
        assertEquals(SelfActivity.class, walk.screen().getClass());
        has("san.zhang@mail.example.com");
    }

    @Test
    public void eachMessageKindListsItsOwnAndAWalletMessageOpensTheSalary() throws Exception {
        String[][] kinds = {{"系统消息", "系统升级通知"}, {"小贷审批消息", "待审批借款"}, {"钱包消息", "薪资发放"}};
        for (String[] kind : kinds) {
            // Every kind after the first is opened from the centre list again, so the previous
            // message list is left first.
            if (kind != kinds[0]) walk.step("back");
            open(kind[0]);
            has(kind[0], kind[1]);
        }
        // The wallet list is on screen now, and the missing system message shows that each list
        // holds only its own kind.
        assertFalse(walk.texts().contains("系统升级通知"));
        walk.step("click=薪资发放");
        assertEquals(SearchSalaryActivity.class, walk.screen().getClass());
    }

    @Test
    public void theLoginPasswordIsResetBySms() throws Exception {
        open("安全设置");
        walk.steps("click=登录密码;click=获取短信验证码;ed_phone=13800000001;click=点击获取");
        // The code comes from the server's record, so 点击获取 above must already have run.
        walk.steps("ed_code=" + smsCode() + ";click=get_bn");
        assertEquals(SurePWActivity.class, walk.screen().getClass());
        walk.steps("new_pw=NewPass88;new_pw_again=NewPass88;click=确定");
        // The flow ends on the login screen. Logging in with the new password and reaching home
        // shows that the server stored it.
        assertEquals(LoginActivity.class, walk.screen().getClass());
        walk.steps("login_ed_user=zhangsan;login_ed_pw=NewPass88;click=login_bn");
        assertEquals(HomeActivity.class, walk.screen().getClass());
    }

    @Test
    public void theNewPayPasswordIsTheOneTheWalletAccepts() throws Exception {
        // A live object in the server's state. It is read after the withdrawal, so it shows what
        // the server wrote.
        JsonObject account = walk.server.find("accounts", "phone", "E1001");
        open("安全设置");
        walk.steps("click=设置数字密码;click=设置支付密码;click=点击获取");
        // The code sent for setting the pay password, looked up by account and action.
        String code = walk.server.state.getAsJsonObject("financeCodes").get("E1001:set_cash_password_by_mobile").getAsString();
        walk.steps("ed_code=" + code + ";num_ed=246810;again_num_ed=246810;click=确定");
        assertEquals("设置成功", walk.toast());
        home();
        walk.steps("click=我的钱包;click=bnWithdraw;click=ry_one;ed_money=100;click=bn");
        walk.pay("246810");
        // A balance of 4900.00 after withdrawing 100 means the payment went through with 246810.
        assertEquals("4900.00", account.get("balance").getAsString());
    }

    @Test
    public void theWalletTileAsksForTheGestureSetInSecurity() throws Exception {
        open("安全设置");
        walk.steps("click=手势密码;click=im_one");
        // The gesture screen shows its own title bar only, no action bar above it.
        assertNull(((AppCompatActivity) walk.screen()).getSupportActionBar());
        // Drawn twice, the second time to confirm the first; both must follow the same path
        // 1-2-3-6.
        draw(1, 2, 3, 6);
        draw(1, 2, 3, 6);
        assertEquals(GestureActivity.class, walk.screen().getClass());
        home();
        walk.step("click=我的钱包");
        assertEquals(ClosePatternPswActivity.class, walk.screen().getClass());
        // The same path unlocks the wallet.
        draw(1, 2, 3, 6);
        assertEquals(MainActivity.class, walk.screen().getClass());
    }

    @Test
    public void theWalletTileAsksForTheFingerprintSetInSecurity() throws Exception {
        // Robolectric's shadow of the fingerprint service. Reporting hardware and one enrolled
        // finger before the row is opened lets the fingerprint option be set.
        ShadowFingerprintManager finger = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        finger.setIsHardwareDetected(true);
        finger.setDefaultFingerprints(1);
        open("安全设置");
        walk.step("click=指纹密码");
        assertNull(((AppCompatActivity) walk.screen()).getSupportActionBar());
        walk.step("click=im_one");
        assertEquals(VerifyFingerActivity.class, walk.screen().getClass());
        // Makes the pending authentication succeed; settle then runs what the app does in its
        // callback before the screen is checked.
        finger.authenticationSucceeds();
        walk.settle();
        home();
        walk.step("click=我的钱包");
        // The wallet tile now asks for the fingerprint set above instead of opening directly.
        assertEquals(VerifyFingerActivity.class, walk.screen().getClass());
        finger.authenticationSucceeds();
        walk.settle();
        assertEquals(MainActivity.class, walk.screen().getClass());
    }

    @Test
    public void settingsCallTheCompanyShowAboutAndClearTheData() throws Exception {
        open("设置");
        // As walk.press does, but unsettled: the walk takes the call, which leaves the app, as its next screen.
        walk.press("联系公司");
        // The last intent the walk saw leaving the app is the call.
        Intent call = walk.outside.get(walk.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:010-80000001", call.getDataString());
        walk.steps("click=关于我们;click=狮子王");
        assertEquals(LionActivity.class, walk.screen().getClass());
        // The two backs leave LionActivity and the about screen, returning to the settings.
        walk.steps("back;back;click=清除用户数据;click=确定");
        assertEquals("已成功清理", walk.toast());
        // Clearing the data empties the app's preferences file uesr_msg.
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("uesr_msg", 0).getAll().isEmpty());
    }

    @Test
    public void afterLoggingOutBackAndANewLaunchAskToLogIn() throws Exception {
        open("设置");
        walk.steps("click=退出登录;click=确定");
        assertEquals(LoginActivity.class, walk.screen().getClass());
        // Back on the login screen after logout stays there, so no logged-in screen lies beneath
        // it.
        walk.step("back");
        assertEquals(LoginActivity.class, walk.screen().getClass());
        // A fresh launch also asks to log in, so the logged-out state is kept for the next start.
        walk.launch();
        assertEquals(LoginActivity.class, walk.screen().getClass());
    }

    @Test
    public void helpShowsTheServedPageAndLeadsToFeedback() throws Exception {
        open("帮助中心");
        assertEquals(HelpActivity.class, walk.screen().getClass());
        // Robolectric records the last URL given to the web view.
        String page = shadowOf((WebView) walk.view("web")).getLastLoadedUrl();
        assertTrue(page, page.endsWith("/HSSCM/app/support/index.do?appType=2"));
        // Fetches the same URL over HTTP, so the check covers what the server serves and not just
        // the address.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("忘记登录密码怎么办？"));
        }
        walk.step("click=意见反馈");
        assertEquals(FeedbackActivity.class, walk.screen().getClass());
        walk.step("click=历史反馈");
        assertEquals(FeedbackhistoryActivity.class, walk.screen().getClass());
    }

    @Test
    public void changingThePhoneSendsACodeToTheCurrentPhone() throws Exception {
        open("修改手机号码");
        walk.steps("click=获取短信验证码;click=点击获取");
        assertEquals(GetMessageActivity.class, walk.screen().getClass());
        // A correct code leaves no toast, while a wrong one is refused with 验证码不正确.
        walk.steps("ed_code=" + smsCode() + ";click=确定");
        assertNull(walk.toast());
        walk.steps("ed_code=000000x;click=确定");
        assertEquals("验证码不正确", walk.toast());
    }
}
