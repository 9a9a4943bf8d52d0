/*
 * Drives attendance end to end under Robolectric through AppWalk after setUp logs in as zhangsan.
 * It covers signing in and out from the home buttons, the monthly attendance calendar, leave,
 * other and shift-change requests, revoking and approving. Signing depends on the network: onWifi
 * makes the shadow ConnectivityManager report a connected Wi-Fi network, and tests call it before
 * opening a sign screen, except the one that first checks the refusal. Request tests fill editors
 * through the UI and then read the server's attendanceJobs requests. Some also set an approver's
 * answer in that state before opening the calendar or approval lists. abnormalDays and pickDay
 * read the calendar and drive the date dialog by their visible texts.
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import android.widget.TextView;

import com.example.employee.start.AppWalk;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The attendance jobs from the home screen: signing in and out, the record, leave, shift and other requests, approval. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobsTest {
    AppWalk walk;

    @Before
    public void setUp() throws Exception {
        walk = new AppWalk();
        // Agrees to the terms and logs in; every test starts from the home screen reached here.
        walk.launch().steps("click=tv_agree;login_ed_user=zhangsan;login_ed_pw=zs123456;click=login_bn");
    }

    @After
    public void tearDown() {
        walk.close();
    }

    /** The phone is on the company Wi-Fi, where SignInActivity lets one sign. */
    static void onWifi() {
        // The shadow's active network is set on the application's ConnectivityManager, which
        // SignInActivity's check reads.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected, available network of TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void signsInFromTheHomeButton() throws Exception {
        onWifi();
        walk.step("click=ly_setting");
        assertEquals(SignInActivity.class, walk.screen().getClass());
        // Opening the screen on Wi-Fi signs in at once; the dialog shows the result.
        assertTrue(walk.texts().toString(), walk.texts().contains("签到成功"));
        walk.step("click=确定");
        // The shown time starts with a four-digit year such as 20xx.
        assertTrue(walk.texts().toString(), walk.texts().stream().anyMatch(t -> t.startsWith("您的签到时间为：20")));
    }

    @Test
    public void signsOutFromTheHomeButtonAfterConfirmingAnEarlyLeave() throws Exception {
        onWifi();
        walk.step("click=ly_qiandao");
        assertEquals(SignInActivity.class, walk.screen().getClass());
        // The early-leave confirmation only appears before the end of work, so it is accepted only
        // when present.
        if (walk.texts().stream().anyMatch(t -> t.startsWith("距离下班时间还有"))) walk.step("click=ok");
        assertTrue(walk.texts().toString(), walk.texts().contains("签退成功"));
        // opened again once signed out, the screen shows the sign-out and sends none
        String toast = walk.toast();
        walk.steps("click=确定;back;click=ly_qiandao");
        assertTrue(walk.texts().toString(), walk.texts().stream().anyMatch(t -> t.startsWith("您的签退时间为：20")));
        assertFalse(walk.texts().toString(), walk.texts().stream().anyMatch(t -> t.startsWith("距离下班时间还有")));
        assertEquals(toast, walk.toast());
    }

    @Test
    public void signingNeedsTheCompanyWifiAndOnlyOnceADay() throws Exception {
        walk.step("click=ly_setting");
        // Without Wi-Fi the sign is refused and the screen still shows that none was made.
        assertEquals("请在WIFI环境下连接公司内网签到", walk.toast());
        assertTrue(walk.texts().toString(), walk.texts().contains("您还未签到"));
        onWifi();
        walk.steps("back;click=ly_setting;click=确定;back;click=ly_setting");
        assertTrue(walk.texts().toString(), walk.texts().stream().anyMatch(t -> t.startsWith("您的签到时间为：20")));
        walk.step("click=bn");
        // A second sign on the same day is refused with a toast.
        assertEquals("今日已签到", walk.toast());
    }

    @Test
    public void theAttendanceRecordShowsTodaysSignIn() throws Exception {
        walk.steps("click=考勤管理;click=排班考勤");
        // Read before signing, so the check below depends on the weekday and not on the seed.
        int before = abnormalDays();
        onWifi();
        walk.steps("back;back;click=ly_setting;click=确定");
        // substring(8) drops the eight characters of 您的签到时间为：, leaving the time itself.
        String signed = walk.texts().stream().filter(t -> t.startsWith("您的签到时间为：")).findFirst().get().substring(8);
        walk.steps("back;click=考勤管理;click=排班考勤");
        assertEquals(ScheduleAttendActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("签到时间：" + signed, "签退时间：无数据")));
        // Signed in but not out, a workday counts as abnormal, and the calendar marks it so.
        boolean workday = LocalDate.now().getDayOfWeek().getValue() <= 5;
        assertEquals(before + (workday ? 1 : 0), abnormalDays());
        if (workday) assertTrue(walk.texts().toString(), walk.texts().contains("异常"));
        // The day tapped keeps its own record when the month is loaded again.
        walk.steps("click=01;click=left_ry;click=确定");
        // substring(0, 8) is the yyyy-MM- prefix of today, so the header must read day 01 of this
        // month with no sign-in.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList(LocalDate.now().toString().substring(0, 8) + "01", "签到时间：无数据")));
    }

    /** The calendar's count of abnormal days (异常签到N天). */
    int abnormalDays() {
        String n = walk.texts().stream().filter(t -> t.startsWith("异常签到")).findFirst().get();
        // Drops the four characters of 异常签到 and the trailing 天: 异常签到3天 gives 3.
        return Integer.parseInt(n.substring(4, n.length() - 1));
    }

    /** In the open date dialog, taps the day spinner's field (it shows today) and types the day of this month. */
    void pickDay(String day) throws Exception {
        // Two digits, as the spinner shows it: the 7th becomes 07.
        String today = String.format("%02d", LocalDate.now().getDayOfMonth());
        // The field is found by today's text, so it must still show today when this runs.
        walk.tap(today).step(today + "=" + day).step("click=确定");
    }

    @Test
    public void submitsALeaveRequestAndSeesItListedUnderReview() throws Exception {
        walk.steps("click=员工招聘;click=请假申请;click=title_text_right");
        Activity editor = walk.screen();
        assertEquals(LeaveApplyEditorActivity.class, editor.getClass());
        // Picks 事假 as the leave type, then opens the start date dialog.
        walk.steps("click=ly_type;click=事假;click=start_ly");
        pickDay("01");
        walk.step("click=end_ly");
        pickDay("03");
        // 01 to 03 counts both ends, 3 days.
        assertEquals("3", ((TextView) walk.view("num_txt")).getText().toString());
        // 8 hours and 李四 as approver; title_text_right then confirms the approver choice.
        walk.steps("ed_reason=回老家办事;hour_txt=8;click=im_add_one;click=李四");
        walk.step("click=title_text_right");
        walk.step("click=submit");
        assertEquals("申请成功", walk.toast());
        JsonArray sent = walk.server.state.getAsJsonObject("attendanceJobs").getAsJsonArray("requests");
        // The new request is the last in the server's list.
        JsonObject mine = sent.get(sent.size() - 1).getAsJsonObject();
        String month = LocalDate.now().toString().substring(0, 8);
        assertEquals(Arrays.asList("3", month + "01", month + "03"), Arrays.asList(mine.get("day_count").getAsString(),
                mine.get("start_time").getAsString().substring(0, 10), mine.get("end_time").getAsString().substring(0, 10)));
        assertEquals(LeaveApplyActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("事假", "8工时", "审核中")));
        // indexOfSubList checks that the label is directly followed by its value, not just that
        // both appear.
        assertTrue(walk.texts().toString(), Collections.indexOfSubList(walk.texts(), Arrays.asList("请假工时：", "8工时")) >= 0);
        // Once 李四 agrees, the calendar's day 01 is a leave day and its detail names the leave.
        mine.getAsJsonArray("audits").get(0).getAsJsonObject().addProperty("status", "1");
        // Reopening the calendar reloads the month with the request now approved.
        walk.steps("back;back;click=考勤管理;click=排班考勤;click=01");
        assertEquals(Arrays.asList("事假", "事假"), Arrays.asList(((TextView) walk.view("style")).getText().toString(),
                ((TextView) walk.view("title_txt")).getText().toString()));
    }

    @Test
    public void submitsAnOtherRequestAndSeesItListed() throws Exception {
        walk.steps("click=员工招聘;click=其他申请;click=title_text_right");
        Activity editor = walk.screen();
        assertEquals(OtherApplyEditorActivity.class, editor.getClass());
        walk.steps("ed_reason=周末加班;click=select_ry;click=确定");
        // The time picked with select_ry is read back so the listed 申请时间 can be matched to it.
        String time = ((TextView) walk.view("hour_txt")).getText().toString();
        walk.steps("click=im_add_three;click=王五");
        walk.step("click=title_text_right");
        walk.step("click=submit");
        assertEquals("提交成功", walk.toast());
        assertEquals(OtherApplyActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("其他申请", time, "待审")));
        assertTrue(walk.texts().toString(), Collections.indexOfSubList(walk.texts(), Arrays.asList("申请时间：", time)) >= 0);
    }

    @Test
    public void asksAColleagueToCoverAShiftAndSeesTheRequestListed() throws Exception {
        walk.steps("click=员工招聘;click=变更申请;click=title_text_right");
        Activity editor = walk.screen();
        assertEquals(ChangeApplyEditorActivity.class, editor.getClass());
        // 顶班 as the change type with 李四; 白班 and 王五 are picked after the first confirm.
        walk.steps("click=ly_add;click=顶班;click=im_add_one;click=李四");
        walk.step("click=title_text_right");
        walk.steps("click=select_ry;click=白班;click=im_add_three;click=王五");
        walk.step("click=title_text_right");
        walk.steps("ed_reason=家中有事;click=submit");
        assertEquals("提交成功", walk.toast());
        assertEquals(ChangeApplyActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().contains("李四"));
    }

    @Test
    public void followsAPendingLeaveRequestAndRevokesIt() throws Exception {
        walk.steps("click=员工招聘;click=请假申请;click=病假");
        assertEquals(LeaveApplyDetialActivity.class, walk.screen().getClass());
        // The seeded pending 病假 request: its reason, approver and status.
        assertTrue(walk.texts().toString(), walk.texts().containsAll(Arrays.asList("发烧就医", "李四", "待审")));
        assertEquals("1", ((TextView) walk.view("num_txt")).getText().toString());
        walk.step("click=撤销申请");
        assertEquals(LeaveApplyActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().contains("已撤销"));
        assertFalse(walk.texts().toString(), walk.texts().contains("审核中"));
    }

    @Test
    public void leaveRequestWithoutApproverIsNotSent() throws Exception {
        // Opened at 23:30 local time, the editor's default end is an hour after its start, on the next day.
        TimeZone zone = TimeZone.getDefault();
        ZonedDateTime utc = ZonedDateTime.now(ZoneOffset.UTC);
        // The offset puts the local clock at 23:30 now: minutes from UTC's time to 23:30, wrapped
        // into a day, times 60000 ms. At 10:00 UTC, (1410 - 600 + 1440) % 1440 = 810 minutes,
        // +13:30.
        TimeZone.setDefault(new SimpleTimeZone(((23 * 60 + 30 - utc.getHour() * 60 - utc.getMinute() + 1440) % 1440) * 60000, "23:30"));
        try {
            walk.steps("click=员工招聘;click=请假申请;click=title_text_right");
            DateTimeFormatter minutes = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
            LocalDateTime start = LocalDateTime.parse(((TextView) walk.view("start")).getText(), minutes);
            // The end is one hour after the start, which at 23:30 is on the next day.
            assertEquals(start.plusHours(1).format(minutes), ((TextView) walk.view("end")).getText().toString());
        } finally {
            // Restored in finally so later tests keep the real zone even if the assertion fails.
            TimeZone.setDefault(zone);
        }
        // Everything but the approver is filled.
        walk.steps("click=ly_type;click=事假;click=start_ly;click=确定;ed_reason=回老家办事;hour_txt=8;click=submit");
        assertEquals("请选择审批人", walk.toast());
        // The editor stays open, so nothing was submitted.
        assertEquals(LeaveApplyEditorActivity.class, walk.screen().getClass());
    }

    @Test
    public void approverAgreesToAPendingLeaveRequest() throws Exception {
        walk.steps("click=员工招聘;click=其他审批");
        assertEquals(OtherApprovalActivity.class, walk.screen().getClass());
        assertTrue(walk.texts().toString(), walk.texts().contains("李四"));
        // Opens 李四's pending request, agrees and confirms.
        walk.steps("click=李四;click=agree;click=ok");
        assertEquals(OtherApprovalActivity.class, walk.screen().getClass());
        assertFalse(walk.texts().toString(), walk.texts().contains("李四"));
        // Decided requests move to the 已审批 tab.
        walk.tap("已审批");
        assertTrue(walk.texts().toString(), walk.texts().contains("李四"));
    }

    @Test
    public void aDecidedRequestShowsItsShiftDateOrItsApplyTime() throws Exception {
        JsonArray requests = walk.server.state.getAsJsonObject("attendanceJobs").getAsJsonArray("requests");
        // JsonParser.parseString reads leniently, which accepts the unquoted keys and single
        // quotes. Both requests are already agreed by zhangsan (status 1), so they list under 已审批.
        requests.add(JsonParser.parseString(
                "{id: '3', kind: 'shift', username: 'lisi', type: '107', reason: '家中有事', opposite: 'wangwu',"
                        + " apply_time_date: '2026-12-24', opposite_time_date: '', start_time: '', end_time: '', day_count: '',"
                        + " hours_count: '', create_time: '2026-12-14 10:00:00', copyToPeople: [],"
                        + " audits: [{username: 'zhangsan', status: '1', opinion: ''}]}"));
        requests.add(JsonParser.parseString(
                "{id: '4', kind: 'other', username: 'lisi', type: '108', reason: '外出办事', applyTime: '2026-12-22 09:00',"
                        + " start_time: '', end_time: '', day_count: '', hours_count: '', create_time: '2026-12-15 10:00:00', copyToPeople: [],"
                        + " audits: [{username: 'zhangsan', status: '1', opinion: ''}]}"));
        walk.steps("click=员工招聘;click=其他审批");
        walk.tap("已审批");
        // Each decided request is opened by its create_time text.
        walk.step("click=2026-12-14 10:00:00");
        assertEquals(ChangeApprovalDetialActivity.class, walk.screen().getClass());
        // A shift request shows its apply_time_date.
        assertEquals("2026-12-24", ((TextView) walk.view("date")).getText().toString());
        // A decided "other" request (108) shows the time it was asked for, as a pending one does.
        walk.step("back");
        walk.tap("已审批");
        walk.step("click=2026-12-15 10:00:00");
        assertEquals(OtherApprovalDetialActivity.class, walk.screen().getClass());
        assertEquals("2026-12-22 09:00", ((TextView) walk.view("start")).getText().toString());
    }
}
