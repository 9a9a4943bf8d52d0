/*
 * Drives the app under Robolectric through an AppWalk. Each test starts at the launcher and taps
 * tv_agree, and setUp checks that it then lands on LoginActivity before the test's own steps run.
 * The log-in test edits the walk's server record first, so the log-in replies carry the values it
 * later checks. G.CLIENTID and the UserBean fields are static and outlive a test, so that test
 * restores them in a finally block.
 */
package com.example.employee.start;

import com.example.employee.HomeActivity;
import com.example.employee.LoginActivity;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job from the launcher: consent, log-in, the home screen with its tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * A new AppWalk per test, built in setUp and closed in tearDown.
     */
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        walk.launch().step("click=tv_agree");
        assertEquals(LoginActivity.class, walk.screen().getClass());
    }

    @After
    public void tearDown() {
        walk.close();
    }

    @Test
    public void logsInFromTheLauncherToTheHomeTiles() throws Exception {
        // The record is edited in place, both at the top and inside its user object, so every
        // later log-in reply carries pwFlag y and EGGold 120.50.
        JsonObject me = walk.server.find("employees", "username", "zhangsan");
        me.addProperty("pwFlag", "y");
        me.addProperty("EGGold", "120.50");
        me.getAsJsonObject("user").addProperty("EGGold", "120.50");
        String clientId = G.CLIENTID;
        // the push client id that the silent re-login asks for
        G.CLIENTID = "cid-1";
        try {
            walk.steps("login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
            assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("张三", "我的钱包", "新闻资讯")));
            // the password flag and the gold are kept apart, at the log-in and at the next launch's silent re-login
            assertEquals(Arrays.asList("y", "120.50"), Arrays.asList(UserBean.pwFlag, UserBean.EGGold));
            // Clearing both fields before launching again makes the next assertion show that the
            // silent re-login set them, not the first log-in.
            UserBean.pwFlag = UserBean.EGGold = "";
            walk.launch();
            assertEquals(HomeActivity.class, walk.screen().getClass());
            assertEquals(Arrays.asList("y", "120.50"), Arrays.asList(UserBean.pwFlag, UserBean.EGGold));
        } finally {
            // Put back even when an assertion fails, since later tests share these statics.
            G.CLIENTID = clientId;
            UserBean.pwFlag = UserBean.EGGold = "";
        }
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStaysOnLogin() throws Exception {
        walk.steps("login_ed_user=zhangsan;login_ed_pw=wrong;click=login_bn");
        assertEquals("用户名或密码错误", walk.toast());
        assertTrue(walk.screen() instanceof LoginActivity);
    }
}
