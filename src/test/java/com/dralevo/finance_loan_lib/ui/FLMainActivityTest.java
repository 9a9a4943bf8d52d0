/*
 * Robolectric walk-through: it signs in, opens the wallet, taps the loan entry and checks that the
 * loan home screen opens with the employee's user type and login name. It then opens the bank card
 * list and checks both cards.
 */
package com.dralevo.finance_loan_lib.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dralevo.finance_loan_lib.ui.bankcard.FLBankcardListActivity;
import com.example.employee.start.AppWalk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loan module's home screen, as the finance module's 借款 tab opens it for the signed-in employee. */
@RunWith(RobolectricTestRunner.class)
public class FLMainActivityTest {
    AppWalk walk;

    @After
    public void tearDown() {
        // Each test closes its walk, so no state carries over between tests.
        walk.close();
    }

    @Test
    public void opensForTheSignedInEmployeeAndLeadsToTheBankcards() throws Exception {
        walk = new AppWalk();
        // The steps accept the terms, fill in the login form, submit it, and then open the wallet
        // screen.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
        walk.tap("ly_loan");

        assertEquals(FLMainActivity.class, walk.screen().getClass());
        assertEquals(0, FLConsts.USERTYPE);
        assertEquals("13800000001", FLConsts.USERNAME); // the employee's login name
        assertTrue(walk.texts().toString(), walk.texts().containsAll(java.util.Arrays.asList("借款", "我要借款", "借还记录")));
        // The advertising image is INVISIBLE rather than gone, so it still keeps its space.
        assertEquals(View.INVISIBLE, walk.view("iv_advertise").getVisibility());

        walk.step("click=我的银行卡");
        assertEquals(FLBankcardListActivity.class, walk.screen().getClass());
        // A height above zero means the card row was laid out, not just created.
        assertTrue(walk.view("农业银行(尾号1234)").getHeight() > 0);
        assertTrue(walk.view("建设银行(尾号5678)").getHeight() > 0);
    }
}
