/*
 * Robolectric tests that drive the employee app through an AppWalk, from the launch screen's
 * agreement click through login, and check what the screens show against the JSON state held in
 * walk.server. Each test gets a fresh walk in setUp and closes it in tearDown, so state changes
 * made by one test never reach another. Some tests edit walk.server.state before logging in, which
 * shapes what later screens load. The helpers logIn, has, tile, rows and pick turn the walk's step
 * strings into short, readable job sequences.
 */
package com.example.employee.query;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.employee.HomeActivity;
import com.example.employee.LoginActivity;
import com.example.employee.loan.LoanActivity;
import com.example.employee.loan.LoanListActivity;
import com.example.employee.plan.NewPlanActivity;
import com.example.employee.plan.PlanDetailActivity;
import com.example.employee.plan.ScheduleDetailActivity;
import com.example.employee.plan.VisitActivity;
import com.example.employee.search.PayDetialActivity;
import com.example.employee.setting.SurePWActivity;
import com.example.employee.start.AppWalk;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of the information query, customer visits, password reset and loan approval, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class QueryJobsTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // The agreement must be accepted before any login field is reachable, so every test starts
        // past it.
        walk.launch().step("click=tv_agree");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    private void logIn(String password) throws Exception {
        // Steps are separated by ';'; a "field=text" step fills a field, while "click=x" clicks.
        walk.steps("login_ed_user=zhangsan;login_ed_pw=" + password + ";click=login_bn");
    }

    private void has(String... texts) {
        List<String> shown = walk.texts();
        // The message is the whole list of shown texts, so a failure shows what the screen held
        // instead.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(texts)));
    }

    /** The home tile of a menu type, named as the server names it. */
    private String tile(String type) {
        // Reads the tile's label from the same server data the home screen is built from, so the
        // test keeps working if the label changes.
        return walk.server.find("menu", "type", type).get("name").getAsString();
    }

    /** The texts of every row of the list on screen, as scrolling through it shows them. */
    private List<String> rows(String name) {
        ListView list = (ListView) walk.view(name);
        List<String> out = new ArrayList<>();
        // Asking the adapter for each position's view, with no recycled view, builds every row,
        // including those a short screen would not show.
        for (int i = 0; i < list.getAdapter().getCount(); i++) texts(list.getAdapter().getView(i, null, list), out);
        return out;
    }

    /**
     * Walks the tree depth first, so texts come out in layout order within each row.
     */
    private static void texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out; buttons count too, since they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void seesThisMonthsPaySlipWithItsTotals() throws Exception {
        logIn("zs123456");
        walk.steps("click=" + tile("XXCX") + ";click=我的工资");
        // The net pay is the gross pay minus the deductions: 8450.00 − 780.30 = 7669.70.
        has("12", "7669.70元", "应发工资：8450.00元", "扣除款项：780.30元");
        walk.step("click=7669.70元");
        assertEquals(PayDetialActivity.class, walk.screen().getClass());
        has("2026年", "12", "7669.70元", "8450.00元", "780.30元", "2000.00元", "含年终奖");
    }

    @Test
    public void seesTheMonthsAttendanceWithLateAndAbsentDays() throws Exception {
        String today = LocalDate.now().toString();
        // Emptying the sign records and adding just one record for today makes the month hold
        // exactly one day, which gives the "1天" count.
        JsonArray signs = walk.server.state.getAsJsonObject("query").getAsJsonArray("signs");
        while (signs.size() > 0) signs.remove(0);
        signs.add(record(today, "09:20", "18:10"));
        logIn("zs123456");
        walk.steps("click=" + tile("XXCX") + ";click=我的考勤");
        has("1天");
        // The single record becomes six texts in row order; a sign-in at 09:20 is reported as 迟到.
        assertEquals(Arrays.asList(today, "迟到", "09:20", "是", "18:10", "否"), rows("attend_Listview"));
        walk.steps("back;click=我的绩效");
        has("A", "日期：2026-11", "总部,财务部");
    }

    private static JsonObject record(String date, String in, String out) {
        JsonObject o = new JsonObject();
        o.addProperty("employeeNo", "E1001");
        o.addProperty("date", date);
        o.addProperty("dcTime", in);
        o.addProperty("lcTime", out);
        return o;
    }

    @Test
    public void createsAVisitPlanAndSeesItListed() throws Exception {
        logIn("zs123456");
        walk.step("click=" + tile("ZXNS"));
        assertEquals(VisitActivity.class, walk.screen().getClass());
        walk.steps("click=visit_new_plan;plan_name=年末回访");
        Activity plan = walk.screen();
        assertEquals(NewPlanActivity.class, plan.getClass());
        // The company picker opens from a list header or footer, so it is pressed directly rather
        // than clicked as a list row.
        walk.press("choose_company_layout"); // a list header or footer: its own click, not the row's
        pick("星河商贸");
        walk.press("添加日程");
        walk.step("click=choose_route_layout");
        pick("朝阳渠道线");
        walk.step("click=choose_node_layout");
        pick("望京超市");
        walk.step("click=schedule_time");
        // Accepts the time dialog with its preset time.
        walk.step("click=确定");
        walk.steps("visit_content=介绍新品;click=add_schedule_confirm_bt");
        has("北京星河商贸有限公司");
        assertTrue(rows("list").contains("望京超市"));
        walk.press("保存");
        assertEquals(PlanDetailActivity.class, walk.screen().getClass());
        has("年末回访", "望京超市");
        walk.step("back");
        assertEquals(VisitActivity.class, walk.screen().getClass());
        // The new plan's summary counts one schedule, the one just added, and none of them
        // completed.
        has("年末回访", "北京星河商贸有限公司", "全部日程1个,已完成0个");
    }

    @Test
    public void addsATemporaryVisitForTodayAndSignsInThere() throws Exception {
        logIn("zs123456");
        walk.steps("click=" + tile("ZXNS") + ";click=visit_temp");
        walk.step("click=company");
        pick("星河商贸");
        walk.step("click=route");
        pick("朝阳渠道线");
        walk.step("click=node");
        pick("朝阳门店");
        // title_text_right saves the temporary visit, which then shows on the visit list as
        // "拜访:朝阳门店(临时)".
        walk.steps("click=time;click=确定;visit_content=送样品;click=title_text_right");
        assertEquals("添加成功", walk.toast());
        assertEquals(VisitActivity.class, walk.screen().getClass());
        walk.step("click=拜访:朝阳门店(临时)");
        assertEquals(ScheduleDetailActivity.class, walk.screen().getClass());
        has("朝阳门店", "北京市朝阳区建国路1号");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        // The last known GPS fix is set on the current screen's LocationManager before signing, so
        // the sign steps have a location to read.
        shadowOf((LocationManager) walk.screen().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        walk.step("click=sign_out");
        // Signing out before signing in is refused.
        assertEquals("请先签到", walk.toast());
        walk.step("click=sign_in");
        assertEquals("签到成功", walk.toast());
        assertTrue(((TextView) walk.view("sign_in_time")).getText().toString().startsWith("签到 "));
    }

    /** Clicks an entry of the picker on screen, which hands it back to the screen that asked. */
    private void pick(String text) throws Exception {
        Activity picker = walk.screen();
        View v = walk.view(text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        // A view with its own listener is pressed directly; a list row is clicked through the
        // list.
        if (v.hasOnClickListeners()) walk.press(text);
        else walk.step("click=" + text);
        // The picker must be closing after the pick, which shows that the choice went back to the
        // screen that opened the picker.
        assertTrue(picker.isFinishing());
    }

    @Test
    public void resetsThePasswordBySmsAndOnlyTheNewOneLogsIn() throws Exception {
        walk.steps("click=login_pw;ed_phone=13800000001;click=tv_code");
        // The code the server stored for the phone is read from its state, just as the SMS would
        // deliver it.
        String code = walk.server.state.getAsJsonObject("query").getAsJsonObject("smsCodes").get("13800000001").getAsString();
        walk.steps("ed_code=000000x;click=get_bn");
        assertEquals("验证码不正确", walk.toast());
        walk.steps("ed_code=" + code + ";click=get_bn");
        assertEquals(SurePWActivity.class, walk.screen().getClass());
        walk.steps("new_pw=NewPass88;new_pw_again=NewPass88;click=sure_bn");
        assertEquals(LoginActivity.class, walk.screen().getClass());
        // After the reset, the old password is rejected and only the new one opens HomeActivity.
        logIn("zs123456");
        assertEquals("用户名或密码错误", walk.toast());
        logIn("NewPass88");
        assertEquals(HomeActivity.class, walk.screen().getClass());
    }

    @Test
    public void unknownPhoneGetsNoCode() throws Exception {
        walk.steps("click=login_pw;ed_phone=13900000000;click=tv_code");
        assertEquals("该手机号未注册", walk.toast());
    }

    @Test
    public void approvesALoanWhichThenMovesToTheDoneTab() throws Exception {
        logIn("zs123456");
        walk.steps("click=" + tile("XDSP") + ";click=小额贷款");
        assertEquals(LoanActivity.class, walk.screen().getClass());
        assertEquals(Arrays.asList("2026-12-11", "天津远航物流有限公司", "80,000.50", "2026-12-08", "北京星河商贸有限公司", "150,000.00"),
                rows("loan_list").subList(0, 6));
        walk.step("click=天津远航物流有限公司");
        assertEquals(LoanListActivity.class, walk.screen().getClass());
        has("贷款详情", "80,000.50", "供应链贷");
        walk.steps("click=loan_aggree_txt;click=ok");
        has("已同意");
        walk.step("back");
        // Once approved, the Tianjin loan leaves the pending list, so the Beijing loan comes
        // first.
        assertEquals(Arrays.asList("2026-12-08", "北京星河商贸有限公司", "150,000.00"), rows("loan_list").subList(0, 3));
        walk.tap("loan_ly_two");
        // On the completed tab, the approved loan carries 已同意 and a further date after its amount.
        assertEquals(Arrays.asList("2026-12-11", "天津远航物流有限公司", "80,000.50", "已同意", "2026-11-20"),
                rows("loan_list_complete").subList(0, 5));
    }

    @Test
    public void theLoanApprovalMessageOpensItsPendingTask() throws Exception {
        // A short visible text, under the five characters the list reads a date from.
        JsonObject message = null;
        // If several messages share the title, the last one found is used.
        for (JsonElement e : walk.server.state.getAsJsonObject("office").getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("title").getAsString().equals("待审批借款")) message = e.getAsJsonObject();
        }
        // The hidden part carries taskId=T1; opening the message leads to the 150,000.00 loan's
        // detail.
        message.addProperty("displayContent", "<hidden>taskId=T1</hidden>请审批。");
        logIn("zs123456");
        walk.steps("click=" + tile("XXCX") + ";click=小贷审批消息;click=待审批借款");
        assertEquals(LoanListActivity.class, walk.screen().getClass());
        has("150,000.00", "供应链贷");
    }
}
