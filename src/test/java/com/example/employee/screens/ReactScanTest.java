package com.example.employee.screens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.scanner.SimpleScannerActivity;
import com.raltalix.ZenraRenReactActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the React host: a scan opens the scanner screen, and the code given there comes back to the React screen. */
@RunWith(RobolectricTestRunner.class)
public class ReactScanTest {

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Opens the training route and starts a scan; returns the scanner's intent. */
    private Intent startScan(ZenraRenReactActivity react) {
        find(root(react), Button.class, "扫码").performClick();
        ShadowActivity.IntentForResult started = shadowOf(react).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(28, started.requestCode);
        return started.intent;
    }

    @Test
    public void codeTypedOnTheScannerScreenReachesTheReactScreen() throws Exception {
        ZenraRenReactActivity react = Robolectric.buildActivity(ZenraRenReactActivity.class,
                new Intent().putExtra("routeName", "TrainMainTabNavigator")).setup().get();
        Intent scanIntent = startScan(react);

        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scanIntent).setup().get();
        find(root(scanner), EditText.class, null).setText("{\"UUID\":\"u-7\",\"name\":\"安全培训\",\"trainPlanId\":\"42\"}");
        find(root(scanner), Button.class, "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        shadowOf(react).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());

        JSONObject model = new JSONObject(lastText(react));
        assertEquals("42", model.getString("trainPlanId"));
        assertEquals("u-7", model.getString("UUID"));
        assertEquals("安全培训", model.getString("name"));
    }

    /** The text the screen shows for the bridge's answer (its last text view). */
    private static String lastText(Activity a) {
        ViewGroup layout = (ViewGroup) ((ViewGroup) ((ViewGroup) root(a).findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        return ((TextView) layout.getChildAt(layout.getChildCount() - 1)).getText().toString();
    }
}
