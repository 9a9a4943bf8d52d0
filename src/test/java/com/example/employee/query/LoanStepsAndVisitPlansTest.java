package com.example.employee.query;

import com.example.employee.loan.LoanProcessActivity;
import com.example.employee.start.AppWalk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loan task's approval steps and the visit plans' schedules, lists and footprint, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoanStepsAndVisitPlansTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private void has(String... texts) {
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void aRejectedLoanShowsItsStepsWithTheReason() throws Exception {
        walk.steps("click=小贷审批;click=小额贷款;click=天津远航物流有限公司;click=loan_refuse_txt;content=资料不全;click=ok;click=审批流程");
        assertEquals(LoanProcessActivity.class, walk.screen().getClass());
        has("审核不通过", "提交申请", "审核人：李四", "审核时间：2026-12-11", "驳回：资料不全", "审核人：张三");
    }
}
