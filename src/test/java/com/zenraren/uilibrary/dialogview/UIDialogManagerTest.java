/*
 * Opens the password dialog on a bare activity and taps keypad cells by position. It checks the
 * dot display and that the callback receives MessageUtil's digest of the six digits only after the
 * sixth one. The dialog must be closed afterwards.
 */
package com.zenraren.uilibrary.dialogview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.dralevo.uilibrary.R;
import com.zenraren.uilibrary.impl.DPComplete;
import com.zenraren.uilibrary.utils.MessageUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UIDialogManagerTest {

    @Test
    public void passwordDialogHandsOnTheDigestOfTheSixDigitsTyped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element array so the anonymous callback can store the digest it receives.
        final String[] result = new String[1];
        Dialog dialog = UIDialogManager.getInstance().PasswordDialog(activity, true, "借款总额", "¥1,000.00", new DPComplete() {
            @Override
            public void sucess(String digest) {
                result[0] = digest;
            }

            @Override
            public void forgetPassword() {
            }
        });
        // Runs the work posted to the main looper while the dialog is shown, so the keypad's cells
        // exist before getChildAt.
        shadowOf(Looper.getMainLooper()).idle();
        GridView keypad = (GridView) dialog.findViewById(R.id.gridView);
        // Keys 1..9 sit at 0..8, 0 at 10 and the delete key at 11.
        // 1 2 3 4 9, delete, 5: the delete key takes back the 9.
        for (int key : new int[]{0, 1, 2, 3, 8, 11, 4}) {
            keypad.getChildAt(key).performClick();
        }
        // After 1 2 3 4 5, five dots are shown, the sixth slot is still empty, and no digest has
        // been sent.
        assertEquals("●", ((TextView) dialog.findViewById(R.id.txt_five)).getText().toString());
        assertEquals("", ((TextView) dialog.findViewById(R.id.txt_six)).getText().toString());
        assertNull(result[0]);
        // Cell 5 is key 6, which completes 123456.
        keypad.getChildAt(5).performClick();

        assertEquals(MessageUtil.getMessageCode("123456"), result[0]);
        assertFalse(dialog.isShowing());
    }
}
