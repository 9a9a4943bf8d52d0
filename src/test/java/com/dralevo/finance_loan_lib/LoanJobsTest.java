/*
 * Signs in, opens the loan module and checks the credit shown on the loan home and the trade
 * password flows: setting one on the first loan, refusing a wrong one and resetting it by SMS
 * code. type and lastCode are static so LoanApplyJobsTest reuses them with its own walk.
 */
package com.dralevo.finance_loan_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dralevo.finance_loan_lib.ui.loan.FLLoanActivity;
import com.dralevo.finance_loan_lib.ui.loan.FLLoanResultActivity;
import com.dralevo.finance_loan_lib.ui.tradepassword.FLTradePasswordActivity;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenraren.uilibrary.utils.MessageUtil;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Loan jobs against the server stand-in, from the start: the credit the loan home shows, then the trade password. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {
    AppWalk walk;
    JsonObject loan;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        loan = walk.server.state.getAsJsonObject("loan");
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn;click=我的钱包");
        walk.tap("ly_loan");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** Types into the field inside the named row or box, as a person tapping it would. */
    static void type(AppWalk walk, String row, String text) throws Exception {
        // Typing and then settling lets any text watchers and calls started by the input finish
        // before the next step.
        field(walk.reach(row, false)).setText(text);
        walk.settle();
    }

    private static EditText field(View v) {
        // Depth-first and pre-order: the first EditText found under the view is returned, and null
        // when there is none.
        if (v instanceof EditText) return (EditText) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText found = field(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The SMS code the stand-in sent last. */
    static String lastCode(JsonObject loan) {
        String code = "";
        // Gson's JsonObject keeps insertion order, so the last entry seen is the code added most
        // recently; with no codes the result is "".
        for (Map.Entry<String, JsonElement> e : loan.getAsJsonObject("smsCodes").entrySet()) code = e.getValue().getAsString();
        return code;
    }

    @Test
    public void showsTheCreditSetsTheTradePasswordOnTheFirstLoanAndFindsItAgainByCode() throws Exception {
        // the seed's 50,000.00 credit less the 8,039.73 capital still owed on its loan
        assertTrue(walk.texts().toString(), walk.texts().contains("41,960.27"));
        walk.steps("click=我要借款;et_money=15000;click=iv_agreement;click=tv_commit");
        // With no trade password yet, the first loan asks for one, typed twice.
        type(walk, "passwordview1", "123456");
        type(walk, "passwordview2", "123456");
        walk.step("click=tv_commit");
        // The server stores the password encoded by MessageUtil.getMessageCode, not as plain
        // digits.
        assertEquals(MessageUtil.getMessageCode("123456"), loan.getAsJsonArray("users").get(0).getAsJsonObject().get("payPwd").getAsString());

        walk.pay("654321");
        assertEquals("密码错误", walk.toast());
        walk.steps("click=tv_commit;click=forget_pw");
        assertEquals(FLTradePasswordActivity.class, walk.screen().getClass());
        walk.step("click=获取验证码");
        // The reset requires the SMS code just sent before the new password is accepted.
        walk.step("et_input=" + lastCode(loan));
        type(walk, "passwordview1", "654321");
        type(walk, "passwordview2", "654321");
        walk.step("click=tv_commit");
        assertEquals("修改密码成功", walk.toast());
        // A successful reset goes back to the loan screen, so the same loan can be submitted at
        // once.
        assertEquals(FLLoanActivity.class, walk.screen().getClass());

        walk.step("click=tv_commit");
        walk.pay("654321");
        // The new password and a fresh SMS code complete the loan.
        type(walk, "verificationCodeInput", lastCode(loan));
        assertEquals(FLLoanResultActivity.class, walk.screen().getClass());
    }

    @Test
    public void anEmptyAnswerLeavesTheLoanScreenOpen() throws Exception {
        // An empty body from the product call must leave the loan screen open instead of closing
        // it.
        walk.server.on("/api/loan/mobile/loanProduct/listProductCreditVo", c -> "");
        walk.step("click=我要借款");
        assertEquals(FLLoanActivity.class, walk.screen().getClass());
    }
}
