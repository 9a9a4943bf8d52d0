package com.dralevo.finance_loan_lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.manager.PasswordManager;
import com.dralevo.finance_loan_lib.ui.FLMainActivity;
import com.example.employee.app.G;
import com.example.employee.server.StandInServer;
import com.zenraren.uilibrary.utils.MessageUtil;

import app.share.com.base.BaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Loan jobs against the server stand-in: the sign-in the home screen does, then the trade password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class LoanJobsTest {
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

    private void settle() throws InterruptedException {
        // the first rounds give the app's requests time to reach the server before it counts as quiet
        for (int i = 0; i < 400 && (i < 20 || !server.quietFor(300)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signsInShowsTheCreditAndSetsThenChecksTheTradePassword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FLMainActivity.class)
                .putExtra("userType", 0).putExtra("userName", "13800000001");
        FLMainActivity main = Robolectric.buildActivity(FLMainActivity.class, intent).setup().get();
        settle();
        // the seed's 50,000.00 credit less the 8,039.73 capital still owed on its loan
        assertEquals("41,960.27", ((TextView) main.findViewById(R.id.tv_loan_amount)).getText().toString());

        List<String> results = new ArrayList<>();
        PasswordManager.setPayPwd(main, MessageUtil.getMessageCode("123456"), which -> results.add("set " + which));
        settle();
        PasswordManager.checkPayPwd(main, MessageUtil.getMessageCode("654321"), (ok, r) -> results.add("check " + ok));
        settle();
        PasswordManager.checkPayPwd(main, MessageUtil.getMessageCode("123456"), (ok, r) -> results.add("check " + ok));
        settle();
        assertEquals("[set 1, check false, check true]", results.toString());
    }
}
