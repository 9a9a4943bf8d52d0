package com.example.employee.start;

import com.example.employee.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start job from the launcher: consent, log-in, the home screen with its tiles. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // Every test begins on the log-in screen, after the consent.
        walk.launch().step("click=tv_agree");
        assertEquals(LoginActivity.class, walk.screen().getClass());
    }

    @After
    public void tearDown() {
        walk.close();
    }

    @Test
    public void logsInFromTheLauncherToTheHomeTiles() throws Exception {
        walk.steps("login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
        // The texts are the failure message, so a miss shows what the screen held.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(java.util.Arrays.asList("张三", "我的钱包", "新闻资讯")));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStaysOnLogin() throws Exception {
        walk.steps("login_ed_user=zhangsan;login_ed_pw=wrong;click=login_bn");
        // The refusal comes as a toast and the screen stays on log-in.
        assertEquals("用户名或密码错误", walk.toast());
        assertTrue(walk.screen() instanceof LoginActivity);
    }
}
