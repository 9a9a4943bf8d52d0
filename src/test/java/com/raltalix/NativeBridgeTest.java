/*
 * Runs under Robolectric and checks the bridge module from NativeBridgePackage: view tags start
 * native activities, and a scanner result settles the promise. Before each test, a real activity
 * is built and its application context is wrapped in a ReactApplicationContext. The first module
 * is then taken from the package, and the activity is reported as resumed. The tests read started
 * intents from that activity's shadow. They send results back through the context, which passes
 * them on to the listeners the module registered.
 */
package com.raltalix;

import android.app.Activity;
import android.content.Intent;

import com.example.employee.attendance.LeaveApplyActivity;
import com.example.employee.attendance.OtherApprovalActivity;
import com.example.employee.scanner.SimpleScannerActivity;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.raltalix.bridge.NativeBridgeModule;
import com.raltalix.bridge.NativeBridgePackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TFNativeBridge module as React Native's host loads it: view tags open native screens, a scan answers its promise. */
@RunWith(RobolectricTestRunner.class)
public class NativeBridgeTest {
    Activity screen;
    ReactApplicationContext context;
    NativeBridgeModule bridge;
    /**
     * Holds every resolved value and every rejection as "code: message" in call order, so the scan
     * test reads index 0 for the first scan and index 1 for the second.
     */
    final List<Object> answers = new ArrayList<>();
    final Promise promise = new Promise() {
        public void resolve(Object value) {
            answers.add(value);
        }

        public void reject(String code, String message) {
            answers.add(code + ": " + message);
        }
    };

    @Before
    public void host() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        context = new ReactApplicationContext(screen.getApplicationContext());
        // The cast and get(0) only work while the package lists the bridge module first.
        bridge = (NativeBridgeModule) new NativeBridgePackage().createNativeModules(context).get(0);
        // Makes screen the context's current activity; the tests look for started intents on
        // screen's shadow.
        context.onHostResume(screen);
    }

    @Test
    public void viewTagsOpenTheirScreensAndAnUnknownTagOpensOtherApprovals() {
        bridge.gotonNativeViewWithViewTag(21);
        assertEquals(LeaveApplyActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // getNextStartedActivity consumes the intent it returns, so this check sees the start
        // caused by tag 99, not the earlier tag 21.
        bridge.gotonNativeViewWithViewTag(99);
        assertEquals(OtherApprovalActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scanResolvesWithTheScannedCodeAndACancelledScanWithNull() {
        bridge.goToScannerPage(promise);
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        Intent data = new Intent().putExtra("scaneResult", "{\"UUID\":\"u-7\",\"name\":\"安全培训\",\"trainPlanId\":\"12\"}");
        // requestCode is the one the module used when it started the scanner, so the module can
        // match this result to the pending promise.
        context.onActivityResult(screen, scan.requestCode, Activity.RESULT_OK, data);
        String answer = (String) answers.get(0);
        // Checked by substrings, so key order and spacing in the resolved JSON do not matter.
        assertTrue(answer, answer.contains("\"UUID\":\"u-7\"") && answer.contains("\"trainPlanId\":\"12\""));

        bridge.goToScannerPage(promise);
        // Reuses the first scan's request code, so this relies on every scan using the same code;
        // a cancelled result with null data is expected to resolve with null.
        context.onActivityResult(screen, scan.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals(null, answers.get(1));
    }
}
