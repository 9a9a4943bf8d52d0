package com.dralevo.finance_loan_lib;

import com.example.employee.start.AppWalk;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loan module's jobs, reached as a person does: 我的钱包, then the finance module's 借款 tab. */
@RunWith(RobolectricTestRunner.class)
public class LoanApplyJobsTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
        walk.tap("ly_loan");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    @Test
    public void explore() throws Exception {
        System.out.println("SCREEN " + walk.screen().getClass() + " " + walk.texts());
    }
}
