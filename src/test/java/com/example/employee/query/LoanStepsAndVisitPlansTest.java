/*
 * Robolectric walk-throughs through the app, starting from a signed-in launcher. They check that a
 * rejected loan lists its approval steps with the reason, that a visit plan seeded into the fake
 * server's state shows in the schedules and keeps its follower when edited and renamed, and that
 * saving a new plan without a company is refused with a toast.
 */
package com.example.employee.query;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.employee.loan.LoanProcessActivity;
import com.example.employee.plan.EditPlanActivity;
import com.example.employee.start.AppWalk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The loan task's approval steps and the visit plans' schedules, lists and footprint, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoanStepsAndVisitPlansTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // Each test starts signed in on the launcher, after accepting the terms and submitting the
        // login form.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private void has(String... texts) {
        // The full on-screen text list is the failure message, so a failed check shows what was
        // actually on screen.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList(texts)));
    }

    @Test
    public void aRejectedLoanShowsItsStepsWithTheReason() throws Exception {
        // The steps reject the loan task with a reason, confirm, and then open its approval flow.
        walk.steps("click=小贷审批;click=小额贷款;click=天津远航物流有限公司;click=loan_refuse_txt;content=资料不全;click=ok;click=审批流程");
        assertEquals(LoanProcessActivity.class, walk.screen().getClass());
        has("审核不通过", "提交申请", "审核人：李四", "审核时间：2026-12-11", "驳回：资料不全", "审核人：张三");
    }

    /** A plan of the user's with one visit to 望京超市 today, in the visit server's state. */
    private void planWithAVisitToday() {
        // The plan is written straight into the visit server's JSON state, so nothing has to be
        // created through the UI first.
        JsonObject vs = walk.server.state.getAsJsonObject("query").getAsJsonObject("visit");
        // Using today's date makes the visit fall in the current day's schedule.
        String today = LocalDate.now().toString();
        // The JSON literals rely on Gson's lenient parsing, which accepts unquoted names and
        // values.
        vs.getAsJsonArray("plans").add(JsonParser.parseString("{planId: 1, owner: zhangsan, planName: 年末回访, type: '1', corpId: C1, "
                + "corpName: 北京星河商贸有限公司, startTime: '" + today + "', endTime: '" + today + "', approverId: ''}"));
        vs.getAsJsonArray("schedules").add(JsonParser.parseString("{scheduleId: 1, owner: zhangsan, planId: '1', nodeId: 102, lineId: 11, "
                + "visitDate: '" + today + "', startTime: '10:00', visitContent: 介绍新品, temp: false}"));
    }

    @Test
    public void anEditedPlanShowsItsNewNameAndItsVisitsInTheSchedules() throws Exception {
        planWithAVisitToday();
        walk.steps("click=拜访计划;click=visit_all_schedule");
        has("拜访节点：望京超市");
        walk.steps("click=筛选;click=dlg_end");
        ListAdapter nodes = ((ListView) walk.view("list")).getAdapter();
        // The filter's node list has two entries, and the visited node is the second.
        assertEquals(Arrays.asList(2, "望京超市"), Arrays.asList(nodes.getCount(), ((Map<?, ?>) nodes.getItem(1)).get("name")));
        walk.steps("back;click=年末回访;click=编辑;click=add_attention;click=总部;click=财务部");
        has("张三", "李四");
        // press ticks the check box in the chosen person's row, and then the choice is confirmed.
        walk.press("李四", "attention_detail_ck").step("click=完成");
        assertEquals(EditPlanActivity.class, walk.screen().getClass());
        has("李四");
        walk.steps("plan_name=年末大回访;click=完成");
        assertEquals("保存成功", walk.toast());
        // The saved plan is read back from the server state to check what was stored, not just
        // what is shown.
        JsonObject plan = walk.server.state.getAsJsonObject("query").getAsJsonObject("visit").getAsJsonArray("plans").get(0).getAsJsonObject();
        // Choosing a follower stores that person's id as approverId.
        assertEquals("E1002", plan.get("approverId").getAsString());
        // A rename that picks no one keeps the plan's follower.
        walk.steps("click=编辑;plan_name=年末大回访;click=完成");
        assertEquals("E1002", plan.get("approverId").getAsString());
        walk.step("back");
        // Going back to the plan list shows the new name next to the plan's company.
        has("年末大回访", "北京星河商贸有限公司");
    }

    @Test
    public void savingANewPlanWithoutACompanyAsksForOne() throws Exception {
        walk.steps("click=拜访计划;click=visit_new_plan;plan_name=年末回访");
        // The plan has a name but no company, so saving is refused.
        walk.press("保存");
        assertEquals("请选择公司", walk.toast());
    }
}
