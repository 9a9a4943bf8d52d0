/*
 * Drives the app through AppWalk from launch to the training React screen, then checks two ways of
 * leaving it: a scan whose typed code comes back as the scanner's result, and a not-logged-in
 * bridge call that shows the login screen and finishes the host. Each test logs in the same way
 * and keeps its walk in the field for tearDown.
 */
package com.example.employee.screens;

import android.app.Activity;

import com.example.employee.LoginActivity;
import com.example.employee.scanner.SimpleScannerActivity;
import com.example.employee.start.AppWalk;
import com.facebook.react.bridge.Promise;
import com.raltalix.ZenraRenReactActivity;
import com.raltalix.bridge.NativeBridgeModule;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the training tile: a scan opens the scanner screen, and the code given there comes back to the React screen; a logout closes the host. */
@RunWith(RobolectricTestRunner.class)
public class ReactScanTest {
    AppWalk walk;

    @After
    public void tearDown() {
        walk.close();
    }

    @Test
    public void codeTypedOnTheScannerScreenReachesTheReactScreen() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=培训管理");
        Activity react = walk.screen();
        assertEquals(ZenraRenReactActivity.class, react.getClass());
        walk.step("click=扫码");
        Activity scanner = walk.screen();
        assertEquals(SimpleScannerActivity.class, scanner.getClass());
        // The JSON typed into ed_code takes the place of a scanned code; clicking 确定 should finish
        // the scanner, and the walk's settle hands its result back to the React screen.
        walk.steps("ed_code={\"UUID\":\"u-7\",\"name\":\"安全培训\",\"trainPlanId\":\"42\"};click=确定");
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        List<String> shown = walk.texts();
        // The returned model is expected as the React screen's last shown text, so that text is
        // parsed as JSON.
        JSONObject model = new JSONObject(shown.get(shown.size() - 1));
        assertEquals("42", model.getString("trainPlanId"));
        assertEquals("u-7", model.getString("UUID"));
        assertEquals("安全培训", model.getString("name"));
    }

    @Test
    public void aLoginStateNotLoggedInClosesTheHostBehindTheLoginScreen() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=培训管理");
        Activity react = walk.screen();
        // bridge is a private field of the host, read by reflection so the module can be called
        // directly.
        NativeBridgeModule bridge = ReflectionHelpers.getField(react, "bridge");
        // The promise ignores both outcomes; only the screens that follow are checked.
        bridge.checkLoginState("NOT_LOGIN", new Promise() {
            public void resolve(Object value) {
            }

            public void reject(String code, String message) {
            }
        });
        walk.settle();
        assertEquals(LoginActivity.class, walk.screen().getClass());
        // Back from the login screen still shows it, because the React host behind it is already
        // finishing.
        walk.step("back");
        assertEquals(LoginActivity.class, walk.screen().getClass());
        assertTrue(react.isFinishing());
    }
}
