package com.dralevo.finance_loan_lib.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.example.employee.app.G;
import app.share.com.base.BaseApp;
import com.example.employee.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The loan module's home screen, as the finance module opens it for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class FLMainActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        G.address = server.url();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensWithItsLayoutAndLeadsToTheBankcards() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLMainActivity.class)
                .putExtra("needLogin", false).putExtra("userType", 0).putExtra("userName", "zhangsan");
        FLMainActivity activity = Robolectric.buildActivity(FLMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, FLConsts.USERTYPE);
        assertEquals("zhangsan", FLConsts.USERNAME);
        assertEquals("借款", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_menu_one).getVisibility());
        assertEquals("我要借款", ((TextView) activity.findViewById(R.id.tv_loan_money)).getText().toString());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_advertise).getVisibility());

        activity.findViewById(R.id.tv_bankcard).performClick();
        assertEquals(FLBankcardListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
