package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import static com.example.employee.server.StandInServer.obj;

/**
 * Stand-in for the employee server's attendance paths (/HSSCM/appmail/...), each written from its
 * caller in com.example.employee.attendance: the day's sign-in record and the sign-in/sign-out
 * itself (SignInActivity), leave types, approvers, leave requests and their list
 * (LeaveApplyEditorActivity, AttendPeopleActivity, LeaveApplyActivity), and the approver's list
 * and verdict (OtherApprovalActivity, LeaveApprovalDetialActivity), and the photos these requests
 * upload first (kept under "images" by the id answered). State is seed-attendance.json,
 * kept as s.state's "attendanceJobs" member.
 */
class Attendance {
    static final int PAGE = 10;

    static void register(StandInServer s) {
        JsonObject st = StandInServer.seed("seed-attendance.json");
        s.state.add("attendanceJobs", st);
        s.on("/HSSCM/appmail/employeeRecordManage/signRecord.do", c -> Employee.signedIn(s, c, me -> day(s, st, c)));
        s.on("/HSSCM/appmail/employeeRecordManage/sign.do", c -> Employee.signedIn(s, c, me -> sign(st, c, no(me))));
        s.on("/HSSCM/appmail/classArrangeManage/signArrange.do", c -> Employee.signedIn(s, c, me -> {
            JsonObject p = person(st, c.p("employeeNo"));
            return p == null ? obj("status", "fail", "msg", "员工不存在") : month(st, p.get("employeeNo").getAsString(), c.p("workingDate"));
        }));
        s.on("/HSSCM/appmail/employeeRecordManage/signReport.do", c -> Employee.signedIn(s, c, me -> {
            JsonObject rec = signOf(st, no(me), c.p("selectDate")), leave = leaveOn(st, no(me), c.p("selectDate"));
            // A day on approved leave answers the leave's code as ScheduleAttendActivity names it: 102-105 by its type, else 6.
            String type = leave == null ? "" : leave.get("type").getAsString(), status = leave == null ? code(rec) : type.matches("10[2-5]") ? type : "6";
            return obj("flag", "success", "status", status, "sign_in_time", rec == null || rec.get("signTime").getAsString().isEmpty()
                    ? "null" : rec.get("signTime").getAsString(), "sign_out_time", rec == null || rec.get("signOutTime").getAsString().isEmpty()
                    ? "null" : rec.get("signOutTime").getAsString());
        }));
        s.on("/HSSCM/appmail/sign/getRequestNoteType.do", c -> Employee.signedIn(s, c, me -> obj("result", "yes",
                "types", st.getAsJsonArray("leaveTypes"))));
        s.on("/HSSCM/appmail/sign/getImageByRequestNoteType.do", c -> Employee.picture(find(st, "leaveTypes", "id", c.p("id"))));
        s.on("/HSSCM/appmail/sign/getAuditPeople.do", c -> Employee.signedIn(s, c, me -> people(st, me)));
        s.on("/HSSCM/appmail/sign/requestNote.do", c -> Employee.signedIn(s, c, me -> requestNote(st, c, me)));
        s.on("/HSSCM/appmail/sign/requestNoteRecord.do", c -> Employee.signedIn(s, c, me -> myRequests(st, c, me)));
        s.on("/HSSCM/appmail/sign/selectAuditOrReplace.do", c -> Employee.signedIn(s, c, me -> colleagues(st, me)));
        s.on("/HSSCM/appmail/requestManage/submitOther.do", c -> Employee.signedIn(s, c, me -> submitOther(st, c, me)));
        s.on("/HSSCM/appmail/requestManage/selectOtherlistPage.do", c -> Employee.signedIn(s, c, me -> myOthers(st, c, me)));
        s.on("/HSSCM/appmail/sign/addReplaceAudit.do", c -> Employee.signedIn(s, c, me -> addShift(st, c, me)));
        s.on("/HSSCM/appmail/sign/selectReplacelist.do", c -> Employee.signedIn(s, c, me -> myShifts(st, c, me)));
        s.on("/HSSCM/appmail/requestManage/revokeRequest.do", c -> Employee.signedIn(s, c, me -> {
            JsonObject r = find(st, "requests", "id", c.p("id"));
            if (r == null || !r.get("username").getAsString().equals(me.get("username").getAsString())) return obj("status", "fail", "msg", "没有该申请");
            if (!status(r).equals("0")) return obj("status", "fail", "msg", "该申请已审批完成，不能撤销");
            r.addProperty("revoked", true);
            return obj("status", "ok", "msg", "撤销成功");
        }));
        s.on("/HSSCM/appmail/requestManage/getAllTypeAuditInfolist.do", c -> Employee.signedIn(s, c, me -> toAudit(st, c, me)));
        s.on("/HSSCM/appmail/requestManage/requestAudit.do", c -> Employee.signedIn(s, c, me -> audit(st, c, me)));
        st.add("images", new JsonObject());
        s.on("/HSSCM/appmail/sign/uploadImg.do", c -> Employee.signedIn(s, c, me -> {
            if (!c.files.containsKey("file")) return obj("result", "no", "msg", "请选择图片");
            String id = String.valueOf(st.getAsJsonObject("images").size() + 1);
            st.getAsJsonObject("images").addProperty(id, Base64.getEncoder().encodeToString(c.files.get("file")));
            return obj("result", "yes", "img_id", id);
        }));
    }

    static String no(JsonObject employee) {
        return employee.getAsJsonObject("user").get("employeeNo").getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- sign-in and sign-out ----

    /** The day's record of the employee and what the screen may do with it. */
    static JsonObject day(StandInServer s, JsonObject st, Call c) {
        JsonObject rec = signOf(st, c.p("employeeNo"), c.p("selectDate"));
        String in = rec == null ? "" : rec.get("signTime").getAsString();
        String out = rec == null ? "" : rec.get("signOutTime").getAsString();
        JsonArray ips = new JsonArray();
        ips.add(s.url().substring("http://".length()));
        JsonObject work = st.getAsJsonObject("workTime");
        return obj("status", "ok", "data", obj("signTime", in, "signOutTime", out,
                "openSignInButton", String.valueOf(in.isEmpty()), "openSignOutButton", String.valueOf(out.isEmpty()),
                "visitIpArray", ips, "signOutDate", c.p("selectDate"), "endTime", work.get("endTime").getAsString(),
                "imageSignId", new JsonArray(), "imageOutId", new JsonArray(),
                "cozyLanguageContent", st.get("cozyLanguage").getAsString(),
                "status", code(rec)));
    }

    /** sign.do: type 1 signs in, 0 signs out, once a day each; late or early minutes against the work time. */
    static JsonObject sign(JsonObject st, Call c, String employeeNo) throws Exception {
        if (!employeeNo.equals(c.p("employeeNo"))) return obj("status", "fail", "msg", "员工信息不符");
        String when = c.p("signDate");
        Date at = new SimpleDateFormat("yyyy-MM-dd H:mm:ss").parse(when);
        String date = new SimpleDateFormat("yyyy-MM-dd").format(at);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at);
        boolean in = c.p("type").equals("1");
        JsonObject rec = signOf(st, employeeNo, date);
        if (rec == null) {
            rec = obj("employeeNo", employeeNo, "date", date, "signTime", "", "signOutTime", "", "coord", "");
            st.getAsJsonArray("signs").add(rec);
        }
        String field = in ? "signTime" : "signOutTime";
        if (!rec.get(field).getAsString().isEmpty()) return obj("status", "fail", "msg", in ? "今日已签到" : "今日已签退");
        rec.addProperty(field, time);
        rec.addProperty("coord", c.p("coord"));
        String bound = date + " " + st.getAsJsonObject("workTime").get(in ? "startTime" : "endTime").getAsString();
        long minutes = (in ? at.getTime() - parse(bound) : parse(bound) - at.getTime()) / 60000;
        String status = minutes > 0 ? (in ? "1" : "2") : "0";
        if (minutes > 0) rec.addProperty(in ? "late" : "early", String.valueOf(minutes));
        return obj("status", "ok", "data", obj(field, time, "openSignInButton", String.valueOf(rec.get("signTime").getAsString().isEmpty()),
                "status", status, "lateOrNotMinute", String.valueOf(Math.max(0, minutes))));
    }

    /** The day's code as ScheduleAttendActivity names it: 1 normal, 2 late, 3 early, 8 both, 11/17 no sign-out, 13/15 no sign-in, 18 neither. */
    static String code(JsonObject rec) {
        boolean in = rec != null && !rec.get("signTime").getAsString().isEmpty();
        boolean out = rec != null && !rec.get("signOutTime").getAsString().isEmpty();
        boolean late = rec != null && rec.has("late"), early = rec != null && rec.has("early");
        if (in && out) return late && early ? "8" : late ? "2" : early ? "3" : "1";
        if (in) return late ? "17" : "11";
        if (out) return early ? "15" : "13";
        return "18";
    }

    /**
     * signArrange: the month's (yyyy-MM) arranged shifts, one a weekday named by the seed's shift, each
     * with its calendar code (CanlendarAdapter: 0 abnormal, 1 normal, 3 on approved leave; "" for today
     * and later days not yet signed); and of the days so marked how many were normal and how many abnormal.
     */
    static JsonObject month(JsonObject st, String employeeNo, String month) throws Exception {
        JsonArray days = new JsonArray();
        int normal = 0, abnormal = 0;
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTime(new SimpleDateFormat("yyyy-MM").parse(month));
        for (int m = day.get(java.util.Calendar.MONTH); day.get(java.util.Calendar.MONTH) == m; day.add(java.util.Calendar.DATE, 1)) {
            int w = day.get(java.util.Calendar.DAY_OF_WEEK);
            if (w == java.util.Calendar.SATURDAY || w == java.util.Calendar.SUNDAY) continue;
            String date = new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
            JsonObject rec = signOf(st, employeeNo, date);
            String status = leaveOn(st, employeeNo, date) != null ? "3" : rec != null ? (code(rec).equals("1") ? "1" : "0")
                    : date.compareTo(new SimpleDateFormat("yyyy-MM-dd").format(new Date())) < 0 ? "0" : "";
            if (status.equals("1")) normal++;
            if (status.equals("0")) abnormal++;
            days.add(obj("signDate", date, "nane", st.get("shift").getAsString(), "status", status));
        }
        String rate = normal + abnormal == 0 ? "0%" : normal * 100 / (normal + abnormal) + "%";
        return obj("status", "ok", "data", obj("signStatistics", obj("signRate", rate, "normal", String.valueOf(normal),
                "exception", String.valueOf(abnormal)), "savl", days));
    }

    /** The employee's approved leave request that covers the date (yyyy-MM-dd), or null. */
    static JsonObject leaveOn(JsonObject st, String employeeNo, String date) {
        JsonObject p = person(st, employeeNo);
        for (JsonElement e : st.getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (p != null && r.get("username").getAsString().equals(p.get("username").getAsString()) && status(r).equals("1")
                    && !r.get("start_time").getAsString().isEmpty() && date.compareTo(r.get("start_time").getAsString().substring(0, 10)) >= 0
                    && date.compareTo(r.get("end_time").getAsString().substring(0, 10)) <= 0) return r;
        }
        return null;
    }

    /** The home screen's mark: "true" while this month has a day the calendar marks abnormal (异常). */
    static String abnormal(StandInServer s, String employeeNo) throws Exception {
        JsonObject m = month(s.state.getAsJsonObject("attendanceJobs"), employeeNo, new SimpleDateFormat("yyyy-MM").format(new Date()));
        return String.valueOf(!m.getAsJsonObject("data").getAsJsonObject("signStatistics").get("exception").getAsString().equals("0"));
    }

    static long parse(String time) throws Exception {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }

    static JsonObject signOf(JsonObject st, String employeeNo, String date) {
        for (JsonElement e : st.getAsJsonArray("signs")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("employeeNo").getAsString().equals(employeeNo) && o.get("date").getAsString().equals(date)) return o;
        }
        return null;
    }

    // ---- leave requests ----

    /** The colleagues one may choose as approver or copy-to person: everyone but oneself. */
    static JsonObject people(JsonObject st, JsonObject me) {
        JsonArray users = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("employeeNo").getAsString().equals(no(me))) continue;
            users.add(obj("username", p.get("username").getAsString(), "employee_name", p.get("name").getAsString(),
                    "deptname", p.get("deptname").getAsString()));
        }
        return obj("result", "yes", "users", users);
    }

    /** requestNote: stores the request with its approvers, in the order chosen, all still to decide. */
    static JsonObject requestNote(JsonObject st, Call c, JsonObject me) {
        if (find(st, "leaveTypes", "type_no", c.p("type")) == null) return obj("result", "请假类型不存在");
        if (c.p("reason").isEmpty()) return obj("result", "请填写请假事由");
        if (c.p("end_time").compareTo(c.p("start_time")) <= 0) return obj("result", "结束时间须晚于开始时间");
        JsonArray auditor = names(st, c.p("auditor"));
        JsonArray copy = names(st, c.p("copyToPeople"));
        if (auditor == null || auditor.size() == 0 || copy == null) return obj("result", "审批人不存在");
        JsonArray audits = new JsonArray();
        for (JsonElement a : auditor) audits.add(obj("username", a.getAsString(), "status", "0", "opinion", ""));
        JsonArray all = st.getAsJsonArray("requests");
        all.add(obj("id", String.valueOf(all.size() + 1), "username", me.get("username").getAsString(), "type", c.p("type"),
                "reason", c.p("reason"), "start_time", c.p("start_time"), "end_time", c.p("end_time"),
                "day_count", c.p("day_count"), "hours_count", c.p("hours_count"), "create_time", now(),
                "copyToPeople", copy, "audits", audits));
        return obj("result", "yes");
    }

    /** The comma-joined usernames as an array, or null when one is nobody known. */
    static JsonArray names(JsonObject st, String joined) {
        JsonArray out = new JsonArray();
        for (String u : joined.split(",")) {
            if (u.isEmpty()) continue;
            if (find(st, "people", "username", u) == null) return null;
            out.add(u);
        }
        return out;
    }

    /** The colleagues for the shift-change and other-request pickers, known by employee number. */
    static JsonObject colleagues(JsonObject st, JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("people")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("employeeNo").getAsString().equals(no(me))) continue;
            list.add(obj("name", p.get("name"), "employeeNo", p.get("employeeNo"), "deptname", p.get("deptname")));
        }
        return obj("status", "ok", "replaceList", list);
    }

    /** submitOther: an "other" request (typeNo 108) at applyTime, to the approvers given by employee number. */
    static JsonObject submitOther(JsonObject st, Call c, JsonObject me) {
        if (!c.p("employeeno").equals(no(me))) return obj("status", "fail", "msg", "员工信息不符");
        if (c.p("reason").isEmpty() || c.p("applyTime").isEmpty()) return obj("status", "fail", "msg", "请填写事由和申请时间");
        JsonArray audits = new JsonArray();
        for (String n : c.p("auditors").split(",")) {
            JsonObject p = find(st, "people", "employeeNo", n);
            if (p == null) return obj("status", "fail", "msg", "审批人不存在");
            audits.add(obj("username", p.get("username").getAsString(), "status", "0", "opinion", ""));
        }
        JsonArray all = st.getAsJsonArray("requests");
        all.add(obj("id", String.valueOf(all.size() + 1), "kind", "other", "username", me.get("username").getAsString(), "type", c.p("typeNo"),
                "reason", c.p("reason"), "applyTime", c.p("applyTime"), "start_time", "", "end_time", "", "day_count", "",
                "hours_count", "", "create_time", now(), "copyToPeople", new JsonArray(), "audits", audits));
        return obj("status", "ok", "msg", "提交成功");
    }

    /** A request's kind: "leave" (requestNote and the seed), "other" (submitOther) or "shift" (addReplaceAudit). */
    static String kind(JsonObject r) {
        return r.has("kind") ? r.get("kind").getAsString() : "leave";
    }

    /** The person known by username or by employee number (the callers send either), or null. */
    static JsonObject person(JsonObject st, String id) {
        JsonObject p = find(st, "people", "username", id);
        return p != null ? p : find(st, "people", "employeeNo", id);
    }

    /** addReplaceAudit: a shift swap (106, both dates) or cover (107, one date) with a colleague, to the approvers given. */
    static JsonObject addShift(JsonObject st, Call c, JsonObject me) {
        JsonObject other = person(st, c.p("opposite_username"));
        if (other == null) return obj("result", "换班人不存在");
        if (!c.p("type").equals("106") && !c.p("type").equals("107")) return obj("result", "调班类型错误");
        if (c.p("apply_time_date").isEmpty() || c.p("type").equals("106") && c.p("opposite_time_date").isEmpty()) return obj("result", "请选择班次");
        JsonArray audits = new JsonArray();
        for (String n : c.p("audit").split(",")) {
            JsonObject p = person(st, n);
            if (p == null) return obj("result", "审批人不存在");
            audits.add(obj("username", p.get("username").getAsString(), "status", "0", "opinion", ""));
        }
        JsonArray all = st.getAsJsonArray("requests");
        all.add(obj("id", String.valueOf(all.size() + 1), "kind", "shift", "username", me.get("username").getAsString(),
                "type", c.p("type"), "reason", c.p("reason"), "opposite", other.get("username").getAsString(),
                "apply_time_date", c.p("apply_time_date"), "opposite_time_date", c.p("opposite_time_date"),
                "start_time", "", "end_time", "", "day_count", "", "hours_count", "", "create_time", now(),
                "copyToPeople", new JsonArray(), "audits", audits));
        return obj("result", "yes");
    }

    /** selectReplacelist: one's own shift requests, newest first. */
    static JsonObject myShifts(JsonObject st, Call c, JsonObject me) {
        JsonArray mine = new JsonArray();
        JsonArray all = st.getAsJsonArray("requests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!r.get("username").getAsString().equals(me.get("username").getAsString()) || !kind(r).equals("shift")) continue;
            JsonObject rec = asRecord(st, r);
            JsonObject other = person(st, r.get("opposite").getAsString());
            JsonArray audited = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("audit")) {
                JsonObject a = e.getAsJsonObject();
                audited.add(obj("name", a.get("name"), "seat", a.get("audit_type"), "status", a.get("status"), "employeeNo", a.get("employeeNo")));
            }
            mine.add(obj("id", r.get("id"), "apply_time", r.get("create_time"), "apply_username", r.get("username"),
                    "applyName", rec.get("name"), "name", rec.get("name"), "username", r.get("username"),
                    "opposite_username", other.get("employeeNo"), "oppositeName", other.get("name"),
                    "apply_time_date", r.get("apply_time_date"), "opposite_time_date", r.get("opposite_time_date"),
                    "post_time_date", r.get("apply_time_date"), "reason", r.get("reason"), "seat", rec.get("seat"),
                    "status", rec.get("status"), "total_seat", String.valueOf(r.getAsJsonArray("audits").size()),
                    "type", r.get("type"), "type_no", r.get("type"), "auditedList", audited));
        }
        int page = c.p("currentPage").isEmpty() ? 1 : Integer.parseInt(c.p("currentPage"));
        return obj("result", "yes", "totalPage", (mine.size() + PAGE - 1) / PAGE, "replaceList", page(mine, page));
    }

    /** selectOtherlistPage: one's own other requests, newest first. */
    static JsonObject myOthers(JsonObject st, Call c, JsonObject me) {
        JsonArray mine = new JsonArray();
        JsonArray all = st.getAsJsonArray("requests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!r.get("username").getAsString().equals(me.get("username").getAsString()) || !kind(r).equals("other")) continue;
            JsonArray auditors = new JsonArray();
            for (JsonElement e : asRecord(st, r).getAsJsonArray("audit")) {
                JsonObject a = e.getAsJsonObject();
                auditors.add(obj("name", a.get("name"), "status", a.get("status"), "employeeno", a.get("employeeNo")));
            }
            mine.add(obj("id", r.get("id"), "reason", r.get("reason"), "applyTime", r.get("applyTime"), "status", status(r),
                    "typeNo", r.get("type"), "createTime", r.get("create_time"), "seat", String.valueOf(seat(r)),
                    "imgs", new JsonArray(), "auditorEmployees", auditors));
        }
        int page = c.p("currentPage").isEmpty() ? 1 : Integer.parseInt(c.p("currentPage"));
        return obj("status", "ok", "data", obj("totalPage", (mine.size() + PAGE - 1) / PAGE, "reovl", page(mine, page)));
    }

    /** requestNoteRecord: one's own requests, newest first, a page at a time. */
    static JsonObject myRequests(JsonObject st, Call c, JsonObject me) {
        JsonArray mine = new JsonArray();
        JsonArray all = st.getAsJsonArray("requests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("username").getAsString().equals(me.get("username").getAsString()) && kind(r).equals("leave")) mine.add(asRecord(st, r));
        }
        int page = c.p("currentPage").isEmpty() ? 1 : Integer.parseInt(c.p("currentPage"));
        return obj("result", "yes", "totalPage", (mine.size() + PAGE - 1) / PAGE, "list", page(mine, page));
    }

    static JsonArray page(JsonArray all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < all.size() && i < page * PAGE; i++) out.add(all.get(i));
        return out;
    }

    /** The request as LeaveApplyActivity reads it: status 0 under review, 1 agreed, 2 refused; seat the step reached. */
    static JsonObject asRecord(JsonObject st, JsonObject r) {
        JsonObject type = find(st, "leaveTypes", "type_no", r.get("type").getAsString());
        JsonArray audit = new JsonArray();
        String people = "";
        for (JsonElement e : r.getAsJsonArray("audits")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject p = find(st, "people", "username", a.get("username").getAsString());
            people += (people.isEmpty() ? "" : ",") + p.get("name").getAsString();
            audit.add(obj("audit_type", String.valueOf(audit.size() + 1), "fsrn_id", r.get("id").getAsString(),
                    "id", String.valueOf(audit.size() + 1), "name", p.get("name").getAsString(),
                    "status", a.get("status").getAsString(), "employeeNo", p.get("username").getAsString()));
        }
        JsonArray copy = new JsonArray();
        for (JsonElement e : r.getAsJsonArray("copyToPeople")) {
            JsonObject p = find(st, "people", "username", e.getAsString());
            copy.add(obj("audit_type", "0", "fsrn_id", r.get("id").getAsString(), "id", "", "name", p.get("name").getAsString(),
                    "status", "0", "employeeNo", p.get("username").getAsString()));
        }
        JsonObject owner = find(st, "people", "username", r.get("username").getAsString());
        return obj("id", r.get("id").getAsString(), "username", r.get("username").getAsString(),
                "name", owner.get("name").getAsString(), "type", r.get("type").getAsString(),
                "type_name", type == null ? "其他" : type.get("type_name").getAsString(), "reason", r.get("reason").getAsString(),
                "start_time", r.get("start_time").getAsString(), "end_time", r.get("end_time").getAsString(),
                "day_count", r.get("day_count").getAsString(), "hours_count", r.get("hours_count").getAsString(),
                "create_time", r.get("create_time").getAsString(), "status", status(r), "seat", String.valueOf(seat(r)),
                "audit_people", people, "imgs", new JsonArray(), "audit", audit, "copyToPeople", copy);
    }

    /** 2 once revoked or an approver refused, 1 once all agreed, else 0. */
    static String status(JsonObject r) {
        if (r.has("revoked")) return "2";
        boolean all = true;
        for (JsonElement e : r.getAsJsonArray("audits")) {
            String s = e.getAsJsonObject().get("status").getAsString();
            if (s.equals("2")) return "2";
            if (!s.equals("1")) all = false;
        }
        return all ? "1" : "0";
    }

    /** The 1-based step of the first approver still to decide (or who refused); the count of approvers when all agreed; 0 once revoked. */
    static int seat(JsonObject r) {
        if (r.has("revoked")) return 0;
        JsonArray audits = r.getAsJsonArray("audits");
        for (int i = 0; i < audits.size(); i++) {
            if (!audits.get(i).getAsJsonObject().get("status").getAsString().equals("1")) return i + 1;
        }
        return audits.size();
    }

    // ---- approvals ----

    /** getAllTypeAuditInfolist: status 0 the requests waiting on me now, 1 those I decided. */
    static JsonObject toAudit(JsonObject st, Call c, JsonObject me) {
        String user = me.get("username").getAsString();
        boolean decided = c.p("status").equals("1");
        JsonArray list = new JsonArray();
        JsonArray all = st.getAsJsonArray("requests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (!c.p("typeNo").isEmpty() && !c.p("typeNo").equals(r.get("type").getAsString())) continue;
            JsonObject mine = auditOf(r, user);
            if (mine == null) continue;
            String s = mine.get("status").getAsString();
            boolean waiting = s.equals("0") && status(r).equals("0") && seat(r) == index(r, mine) + 1;
            if (decided ? s.equals("0") : !waiting) continue;
            JsonObject rec = asRecord(st, r);
            JsonArray auditors = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray("audit")) {
                JsonObject a = e.getAsJsonObject();
                auditors.add(obj("name", a.get("name"), "seat", a.get("audit_type"), "status", a.get("status"),
                        "employeeno", a.get("employeeNo"), "auditId", r.get("id")));
            }
            list.add(obj("typeNo", r.get("type"), "name", rec.get("name"), "createTime", rec.get("create_time"),
                    "startTime", rec.get("start_time"), "endTime", rec.get("end_time"), "dayCount", rec.get("day_count"),
                    "hoursCount", rec.get("hours_count"), "typeName", rec.get("type_name"), "id", r.get("id"),
                    "type", r.get("type"), "reason", rec.get("reason"), "status", s, "employeeno", r.get("username"),
                    "applyTime", r.has("applyTime") ? r.get("applyTime").getAsString() : rec.get("create_time").getAsString(),
                    "applyTimeDate", r.has("apply_time_date") ? r.get("apply_time_date").getAsString() : "",
                    "oppositeTimeDate", r.has("opposite_time_date") ? r.get("opposite_time_date").getAsString() : "",
                    "postTimeDate", r.has("apply_time_date") ? r.get("apply_time_date").getAsString() : "",
                    "oppositeName", r.has("opposite") ? person(st, r.get("opposite").getAsString()).get("name").getAsString() : "",
                    "oppositeEmployeeno", r.has("opposite") ? person(st, r.get("opposite").getAsString()).get("employeeNo").getAsString() : "",
                    "seat", String.valueOf(index(r, mine) + 1), "totalSeat", String.valueOf(r.getAsJsonArray("audits").size()),
                    "imgs", new JsonArray(), "auditorEmployees", auditors, "copyEmployees", new JsonArray()));
        }
        int page = c.p("currentPage").isEmpty() ? 1 : Integer.parseInt(c.p("currentPage"));
        return obj("status", "ok", "data", obj("totalPage", (list.size() + PAGE - 1) / PAGE, "rcvl", page(list, page)));
    }

    /** requestAudit: the approver whose turn it is agrees (1) or refuses (2) the request auditId. */
    static JsonObject audit(JsonObject st, Call c, JsonObject me) {
        JsonObject r = find(st, "requests", "id", c.p("auditId"));
        JsonObject mine = r == null ? null : auditOf(r, me.get("username").getAsString());
        if (mine == null) return obj("status", "fail", "msg", "没有该审批");
        if (!mine.get("status").getAsString().equals("0") || !status(r).equals("0") || seat(r) != index(r, mine) + 1) {
            return obj("status", "fail", "msg", "该申请当前无需您审批");
        }
        if (!c.p("status").equals("1") && !c.p("status").equals("2")) return obj("status", "fail", "msg", "审批状态错误");
        mine.addProperty("status", c.p("status"));
        mine.addProperty("opinion", c.p("opinion"));
        return obj("status", "ok", "msg", "审批成功");
    }

    static JsonObject auditOf(JsonObject r, String username) {
        for (JsonElement e : r.getAsJsonArray("audits")) {
            if (e.getAsJsonObject().get("username").getAsString().equals(username)) return e.getAsJsonObject();
        }
        return null;
    }

    static int index(JsonObject r, JsonObject audit) {
        JsonArray audits = r.getAsJsonArray("audits");
        for (int i = 0; i < audits.size(); i++) if (audits.get(i) == audit) return i;
        return -1;
    }

    static JsonObject find(JsonObject st, String name, String key, String value) {
        for (JsonElement e : st.getAsJsonArray(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }
}
