/*
 * Logs in through AppWalk and opens the 我的钱包 tile to reach the finance MainActivity. It checks
 * which bottom-bar label carries the selected colour and which fragment in id_content is visible,
 * both on arrival and after tapping ly_finace. The walk is closed in finally even when an
 * assertion fails.
 */
package com.sytalix.finance;

import android.app.Fragment;
import android.graphics.Color;
import android.widget.TextView;

import com.example.employee.start.AppWalk;
import com.sytalix.finance.activity.MainActivity;
import com.sytalix.finance.fragment.FinaceFragment;
import com.sytalix.finance.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The finance home opens on its "mine" tab and a tap on the bottom bar switches the shown tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FinanceHomeTest {

    /**
     * Label text colours are compared as packed ARGB ints, so these must match the layout's
     * colours exactly.
     */
    static final int SELECTED = Color.rgb(239, 79, 79), OTHER = Color.rgb(85, 85, 85);

    @Test
    public void homeShowsMineTabThenSwitchesToFinanceTab() throws Exception {
        AppWalk walk = new AppWalk();
        try {
            walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
            MainActivity home = (MainActivity) walk.screen();
            TextView mine = home.findViewById(R.id.txt_mine);
            TextView finance = home.findViewById(R.id.txt_finace);
            assertEquals(SELECTED, mine.getCurrentTextColor());
            assertTrue(shown(home) instanceof MineFragment);

            walk.tap("ly_finace");

            assertEquals(SELECTED, finance.getCurrentTextColor());
            assertEquals(OTHER, mine.getCurrentTextColor());
            assertTrue(shown(home) instanceof FinaceFragment);
        } finally {
            walk.close();
        }
    }

    /** The one fragment of the content area that is not hidden. */
    private static Fragment shown(MainActivity home) {
        Fragment shown = null;
        for (Fragment f : home.getFragmentManager().getFragments()) {
            // Only fragments placed in id_content count; the assertEquals fails the test if a
            // second visible one turns up, so the result is the single visible fragment, or null
            // if none is visible.
            if (f.getId() == R.id.id_content && !f.isHidden()) {
                assertEquals(null, shown);
                shown = f;
            }
        }
        return shown;
    }
}
