package com.sytalix.finance;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sytalix.finance.activity.MainActivity;
import com.example.employee.server.StandInServer;
import com.sytalix.finance.base.G;
import com.sytalix.finance.base.HSSNApplication;
import com.sytalix.finance.bean.UserBean;
import com.sytalix.finance.fragment.FinaceFragment;
import com.sytalix.finance.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance home opens on its "mine" tab and a tap on the bottom bar switches the shown tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceHomeTest {

    static final int SELECTED = Color.rgb(239, 79, 79), OTHER = Color.rgb(85, 85, 85);

    @Test
    public void homeShowsMineTabThenSwitchesToFinanceTab() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // The server setting, as the employee login sets it and copies it into the finance module.
            com.example.employee.app.G.address = server.url();
            G.address = server.url() + "/mobile";
            G.address_im = server.url() + "/source";
            G.address_up = server.url() + "/file-supchain";
            openHome();
        } finally {
            server.stop();
        }
    }

    private void openHome() {
        UserBean user = new UserBean();
        user.setLoginName("13800000001");
        HSSNApplication session = HSSNApplication.getInstance(RuntimeEnvironment.getApplication());
        // The session is one per process: start from a user who has not logged in to the wallet.
        session.setUserBean(user);
        session.setIS_LOGIN(false);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView mine = home.findViewById(R.id.txt_mine);
        TextView finance = home.findViewById(R.id.txt_finace);
        assertEquals(SELECTED, mine.getCurrentTextColor());
        assertTrue(shown(home) instanceof MineFragment);

        home.findViewById(R.id.ly_finace).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(SELECTED, finance.getCurrentTextColor());
        assertEquals(OTHER, mine.getCurrentTextColor());
        assertTrue(shown(home) instanceof FinaceFragment);
    }

    /** The one fragment of the content area that is not hidden. */
    private static Fragment shown(MainActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            if (f.getId() == R.id.id_content && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
