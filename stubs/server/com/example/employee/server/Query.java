// Stand-in for the employee server's query, password and loan-approval paths and for the visit server, written from their callers in the app.
package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.example.employee.server.StandInServer.obj;

/**
 * The information query (search/: pay slips, attendance record, performance, work history), the
 * password reset by SMS code (setting/GetPWActivity, SurePWActivity), the loan tasks to approve
 * (loan/LoanActivity) with the small-loan sign-in of the approval tile, and the visit server that
 * getEworkToken points the plan/ screens at (its "visitServerUrl" is this server). State is
 * seed-query.json, kept as s.state's "query" member; a new password is stored into the
 * employee record that log-in checks.
 */
class Query {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final Random RANDOM = new Random();

    interface Visit {
        Object answer(JsonObject employee, JsonObject visit, Call c) throws Exception;
    }

    static void register(StandInServer s) {
        JsonObject st = StandInServer.seed("seed-query.json");
        s.state.add("query", st);
        st.add("smsCodes", new JsonObject());
        st.add("visitTokens", new JsonObject());
        st.add("loanTokens", new JsonObject());

        // ---- information query ----
        s.on("/HSSCM/EMPLOYEE/app/payment/list.do", c -> Employee.signedIn(s, c, me -> paySlips(st, me, c)));
        s.on("/HSSCM/EMPLOYEE/app/payment/paymentDetail.do", c -> Employee.signedIn(s, c, me -> {
            JsonObject p = mine(st.getAsJsonArray("payslips"), "id", c.p("id"), "username", name(me));
            return p == null ? obj("msg", "没有这条工资记录") : slip(p, true);
        }));
        s.on("/HSSCM/EMPLOYEE/app/attendance/appAttendanceList.do", c -> Employee.signedIn(s, c, me -> attendance(st, me, c)));
        s.on("/HSSCM/EMPLOYEE/app/performance/persona.do", c -> Employee.signedIn(s, c, me ->
                all(st.getAsJsonArray("performance"), "username", name(me))));
        s.on("/HSSCM/EMPLOYEE/app/workExperience/findWorkExperience.do", c -> Employee.signedIn(s, c, me ->
                all(st.getAsJsonArray("experience"), "employeeNo", employeeNo(me))));

        // ---- password reset by SMS code ----
        s.on("/HSSCM/appuser/CheckBySMS", c -> smsCode(s, st, c));
        s.on("/HSSCM/appuser/updatePasswordByPhone.do", c -> resetPassword(s, st, c));

        // ---- loan approval ----
        s.on("/api/user/mobile/sysUser/loginFromEmployeeAPP", c -> loanSignIn(st, c));
        s.on("/HSSCM/EMPLOYEE/app/loanMyTask/toApprovalTask.do", c -> Employee.signedIn(s, c, me -> tasks(st, me, c, false)));
        s.on("/HSSCM/EMPLOYEE/app/loanMyTask/historyTask.do", c -> Employee.signedIn(s, c, me -> tasks(st, me, c, true)));
        s.on("/HSSCM/EMPLOYEE/app/loanMyTask/taskDetail.do", c -> Employee.signedIn(s, c, me -> taskDetail(st, me, c, false)));
        s.on("/HSSCM/EMPLOYEE/app/loanMyTask/historyTaskDetail.do", c -> Employee.signedIn(s, c, me -> taskDetail(st, me, c, true)));
        s.on("/HSSCM/EMPLOYEE/app/loanProcess/completeTask.do", c -> Employee.signedIn(s, c, me -> {
            JsonObject t = mine(st.getAsJsonObject("loan").getAsJsonArray("tasks"), "id", c.p("taskId"), "approver", name(me));
            if (t == null || t.get("done").getAsBoolean()) return obj("state", "fail", "msg", "该任务已处理");
            if (!c.p("opter").equals("approve") && !c.p("opter").equals("reject")) return obj("state", "fail", "msg", "未知操作");
            t.addProperty("done", true);
            t.addProperty("type", c.p("opter"));
            t.addProperty("comment", c.p("comment"));
            t.addProperty("doneTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            return obj("state", "success");
        }));
        s.on("/HSSCM/EMPLOYEE/app/loanProcess/viewProcess.do", c -> Employee.signedIn(s, c, me -> process(st, me, c)));
        s.on("/HSSCM/EMPLOYEE/app/loanMyTask/corpList.do", c -> Employee.signedIn(s, c, me -> st.getAsJsonObject("loan").get("corps")));

        // ---- visit server ----
        s.on("/HSSCM/appuser/getEworkToken.do", c -> Employee.signedIn(s, c, me -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            st.getAsJsonObject("visitTokens").addProperty(token, name(me));
            return obj("flag", "200", "token", token, "visitServerUrl", s.url().replaceFirst("^http://", ""));
        }));
        visit(s, st, "/ework-admin-web/app/visitPlan/corpList.do", (me, vs, c) -> ok(corps(vs)));
        visit(s, st, "/ework-admin-web/app/visitSchedule/getVisitLine.do", (me, vs, c) -> ok(lines(vs, c.p("corpId"))));
        visit(s, st, "/ework-admin-web/app/visitSchedule/getVisitLineNode.do", (me, vs, c) ->
                ok(all(vs.getAsJsonArray("nodes"), "lineId", c.p("lineId"))));
        visit(s, st, "/ework-admin-web/app/visitPlan/addPlan.do", (me, vs, c) -> addPlan(vs, me, c));
        visit(s, st, "/ework-admin-web/app/visitPlan/plan-list.do", (me, vs, c) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : vs.getAsJsonArray("plans")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("owner").getAsString().equals(name(me))) list.add(planRow(vs, p));
            }
            return ok(obj("count", list.size(), "list", list));
        });
        visit(s, st, "/ework-admin-web/app/visitPlan/plan-detail.do", (me, vs, c) -> {
            JsonObject p = mine(vs.getAsJsonArray("plans"), "planId", c.p("planId"), "owner", name(me));
            if (p == null) return refuse("计划不存在");
            JsonObject out = planRow(vs, p);
            JsonArray list = new JsonArray();
            for (JsonObject sc : schedules(vs, p.get("planId").getAsString())) {
                list.add(obj("scheduleId", sc.get("scheduleId"), "name", node(vs, sc).get("nodeName"), "state", state(sc),
                        "visitDate", sc.get("visitDate"), "visitTime", sc.get("visitDate").getAsString() + " " + sc.get("startTime").getAsString()));
                list.get(list.size() - 1).getAsJsonObject().addProperty("enable", enable(sc));
            }
            out.add("scheduleList", list);
            return ok(out);
        });
        visit(s, st, "/ework-admin-web/app/visitPlan/plan-delete.do", (me, vs, c) -> {
            JsonObject p = mine(vs.getAsJsonArray("plans"), "planId", c.p("planId"), "owner", name(me));
            if (p == null) return refuse("计划不存在");
            vs.getAsJsonArray("plans").remove(p);
            for (JsonObject sc : schedules(vs, c.p("planId"))) vs.getAsJsonArray("schedules").remove(sc);
            return ok("");
        });
        visit(s, st, "/ework-admin-web/app/visitSchedule/addTempSchedule.do", (me, vs, c) -> {
            JsonObject n = find(vs.getAsJsonArray("nodes"), "nodeId", c.p("nodeId"));
            if (n == null) return refuse("请选择渠道节点");
            return ok(obj("scheduleId", addSchedule(vs, name(me), "", n, c.p("visitDate"), c.p("startTime"), c.p("visitContent"), true)));
        });
        visit(s, st, "/ework-admin-web/app/ScheduleQuery/schedule-listbyday.do", (me, vs, c) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : vs.getAsJsonArray("schedules")) {
                JsonObject sc = e.getAsJsonObject();
                if (!sc.get("owner").getAsString().equals(name(me)) || !sc.get("visitDate").getAsString().equals(c.p("visitDate"))) continue;
                JsonObject n = node(vs, sc);
                list.add(obj("scheduleId", sc.get("scheduleId"), "startTime", sc.get("startTime"), "visitNodeName", n.get("nodeName"),
                        "visitAddress", n.get("address"), "state", state(sc), "isTemp", sc.get("temp")));
                list.get(list.size() - 1).getAsJsonObject().addProperty("enable", enable(sc));
            }
            return ok(obj("visitDate", c.p("visitDate"), "list", list));
        });
        visit(s, st, "/ework-admin-web/app/ScheduleQuery/delete.do", (me, vs, c) -> {
            JsonObject sc = mine(vs.getAsJsonArray("schedules"), "scheduleId", c.p("scheduleId"), "owner", name(me));
            if (sc == null) return refuse("日程不存在");
            vs.getAsJsonArray("schedules").remove(sc);
            return ok("");
        });
        visit(s, st, "/ework-admin-web/app/clientVisit/schedule-detail.do", (me, vs, c) -> {
            JsonObject sc = mine(vs.getAsJsonArray("schedules"), "scheduleId", c.p("scheduleId"), "owner", name(me));
            if (sc == null) return refuse("日程不存在");
            JsonObject n = node(vs, sc);
            JsonObject out = obj("nodeName", n.get("nodeName"), "address", n.get("address"), "visitDate", sc.get("visitDate"),
                    "visitTime", sc.get("startTime"), "state", state(sc), "disablecontent", "");
            out.addProperty("enable", enable(sc));
            for (String k : new String[]{"signinTime", "signinOutTime", "signinAddress", "signinOutAddress"}) {
                if (sc.has(k)) out.add(k, sc.get(k));
            }
            return ok(out);
        });
        visit(s, st, "/ework-admin-web/app/ScheduleQuery/schedule-list.do", (me, vs, c) -> scheduleList(vs, me, c));
        visit(s, st, "/ework-admin-web/app/ScheduleQuery/node-list.do", (me, vs, c) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : all(vs.getAsJsonArray("schedules"), "owner", name(me))) {
                JsonObject n = node(vs, e.getAsJsonObject()), row = obj("nodeId", n.get("nodeId"), "nodeNam", n.get("nodeName"));
                if (!list.contains(row)) list.add(row);
            }
            return ok(obj("nodelist", list));
        });
        visit(s, st, "/ework-admin-web/app/visitPlan/editPlan.do", (me, vs, c) -> {
            JsonObject p = mine(vs.getAsJsonArray("plans"), "planId", c.p("planId"), "owner", name(me));
            if (p == null) return refuse("计划不存在");
            if (c.p("planName").trim().isEmpty()) return refuse("请填写计划名称");
            p.addProperty("planName", c.p("planName").trim());
            // An edit that picks no one keeps the plan's attention persons.
            if (!c.p("approverId").isEmpty()) p.addProperty("approverId", c.p("approverId"));
            return ok("");
        });
        visit(s, st, "/ework-admin-web/app/visitPlan/deptGroupList.do", (me, vs, c) -> ok(vs.get("depts")));
        visit(s, st, "/ework-admin-web/app/visitPlan/employeeList.do", (me, vs, c) -> {
            JsonArray list = new JsonArray();
            for (String dept : c.p("deptStr").split(",")) list.addAll(all(vs.getAsJsonArray("colleagues"), "deptId", dept));
            return ok(list);
        });
        visit(s, st, "/ework-admin-web/app/clientVisit/footprint.do", (me, vs, c) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : all(vs.getAsJsonArray("schedules"), "owner", name(me))) {
                JsonObject sc = e.getAsJsonObject(), n = node(vs, sc);
                if (sc.has("longitude")) list.add(obj("scheduleId", sc.get("scheduleId"), "nodeId", n.get("nodeId"), "nodeNam", n.get("nodeName"),
                        "address", sc.get("signinAddress"), "longitude", sc.get("longitude"), "latitude", sc.get("latitude")));
            }
            return ok(obj("cientNodeList", list));
        });
        visit(s, st, "/ework-admin-web/app/clientVisit/to-sign.do", (me, vs, c) -> sign(vs, me, c, "signinTime"));
        visit(s, st, "/ework-admin-web/app/clientVisit/signOut.do", (me, vs, c) -> sign(vs, me, c, "signinOutTime"));
    }

    static String name(JsonObject employee) {
        return employee.get("username").getAsString();
    }

    static String employeeNo(JsonObject employee) {
        return employee.get("employeeNo").getAsString();
    }

    /** The first element whose key equals value, or null. */
    static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** The element whose key equals value and whose ownerKey is owner, or null. */
    static JsonObject mine(JsonArray a, String key, String value, String ownerKey, String owner) {
        JsonObject o = find(a, key, value);
        return o != null && o.get(ownerKey).getAsString().equals(owner) ? o : null;
    }

    static JsonArray all(JsonArray a, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) out.add(o);
        }
        return out;
    }

    static BigDecimal money(JsonObject o, String... keys) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String k : keys) {
            String v = o.has(k) ? o.get(k).getAsString() : "";
            if (!v.isEmpty()) sum = sum.add(new BigDecimal(v));
        }
        return sum;
    }

    // ---- pay slips ----

    /** A slip with its totals: what is payable, what is cut and what is paid out. */
    static JsonObject slip(JsonObject p, boolean whole) {
        BigDecimal payable = money(p, "postSalary", "monthPerformanceSalary", "additionalSalary", "monthAssessBonus",
                "personalPerformanceSalary", "deptPerformanceSalary", "customInt1");
        BigDecimal cut = money(p, "socialSecurity", "attendance", "otherCutPayment", "tax");
        JsonObject out = whole ? p.deepCopy() : obj("id", p.get("id"), "paymonth", p.get("paymonth"), "createTime", p.get("createTime"));
        out.addProperty("payable", payable.toPlainString());
        out.addProperty("cutMoney", cut.toPlainString());
        out.addProperty("takeHomePay", payable.subtract(cut).toPlainString());
        return out;
    }

    /** list.do: the user's slips, newest month first, page currentPage (from 0) of pageSize. */
    static JsonArray paySlips(JsonObject st, JsonObject me, Call c) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : all(st.getAsJsonArray("payslips"), "username", name(me))) mine.add(e.getAsJsonObject());
        mine.sort((a, b) -> b.get("paymonth").getAsString().compareTo(a.get("paymonth").getAsString()));
        int size = Math.max(1, parse(c.p("pageSize"), 10)), from = Math.max(0, parse(c.p("currentPage"), 0)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) out.add(slip(mine.get(i), false));
        return out;
    }

    static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    // ---- attendance ----

    /** The month's records with their late / early marks, and its working days against the days attended. */
    static JsonObject attendance(JsonObject st, JsonObject me, Call c) {
        int year = parse(c.p("year"), LocalDate.now().getYear()), month = parse(c.p("month"), LocalDate.now().getMonthValue());
        YearMonth ym = YearMonth.of(year, month);
        String prefix = ym.toString() + "-";
        JsonArray list = new JsonArray();
        int attended = 0;
        for (JsonElement e : all(st.getAsJsonArray("signs"), "employeeNo", employeeNo(me))) {
            JsonObject r = e.getAsJsonObject();
            if (!r.get("date").getAsString().startsWith(prefix)) continue;
            String in = r.get("dcTime").getAsString(), out = r.get("lcTime").getAsString();
            boolean late = in.isEmpty() || in.compareTo("09:00") > 0, early = out.isEmpty() || out.compareTo("18:00") < 0;
            String state = in.isEmpty() && out.isEmpty() ? "旷工" : late ? "迟到" : early ? "早退" : "正常";
            if (!state.equals("旷工")) attended++;
            list.add(obj("employeeNo", employeeNo(me), "date", r.get("date"), "dcTime", in, "lcTime", out,
                    "isLate", late ? "是" : "否", "isEarly", early ? "是" : "否", "state", state));
        }
        int workdays = 0;
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            DayOfWeek w = ym.atDay(d).getDayOfWeek();
            if (w != DayOfWeek.SATURDAY && w != DayOfWeek.SUNDAY) workdays++;
        }
        return obj("year", String.valueOf(year), "month", String.format("%02d", month), "YDDays", workdays, "SDDays", attended,
                "rate", workdays == 0 ? 0 : attended * 100 / workdays, "attendanceList", list);
    }

    // ---- password reset ----

    /**
     * CheckBySMS: a code for the phone of a known employee (and of employeeNo, when sent), or with no
     * phone (GetMessageActivity) for employeeNo's own phone; the app compares it with "key".
     */
    static Object smsCode(StandInServer s, JsonObject st, Call c) {
        JsonObject who = c.p("phone").isEmpty() ? s.find("employees", "employeeNo", c.p("employeeNo")) : byPhone(s, c.p("phone"));
        if (who == null || (!c.p("employeeNo").isEmpty() && !c.p("employeeNo").equals(employeeNo(who)))) {
            return obj("flag", "fail", "msg", "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        st.getAsJsonObject("smsCodes").addProperty(who.getAsJsonObject("user").get("phone").getAsString(), code);
        return obj("flag", "success", "key", code);
    }

    /** updatePasswordByPhone: once a code went to the phone, its employee's log-in password becomes PASSWORD. */
    static Object resetPassword(StandInServer s, JsonObject st, Call c) {
        JsonObject who = byPhone(s, c.p("phone"));
        if (who == null || st.getAsJsonObject("smsCodes").remove(c.p("phone")) == null) {
            return obj("flag", "fail", "msg", "请先获取验证码");
        }
        String pw = Codec.aesDecrypt(c.p("PASSWORD"));
        if (pw.isEmpty()) return obj("flag", "fail", "msg", "密码不能为空");
        who.addProperty("password", pw);
        return obj("flag", "success", "msg", "修改成功");
    }

    static JsonObject byPhone(StandInServer s, String phone) {
        for (JsonElement e : s.all("employees")) {
            JsonObject o = e.getAsJsonObject();
            if (o.getAsJsonObject("user").get("phone").getAsString().equals(phone)) return o;
        }
        return null;
    }

    // ---- loan approval ----

    /** loginFromEmployeeAPP: an approver gets the token its approval screens sign calls with. */
    static Object loanSignIn(JsonObject st, Call c) {
        JsonObject a = find(st.getAsJsonObject("loan").getAsJsonArray("approvers"), "employeeNum", c.p("employeeNum"));
        if (a == null) return obj("status", "403", "message", "您没有小贷审批权限");
        String tokenId = UUID.randomUUID().toString().replace("-", ""), tokenKey = UUID.randomUUID().toString().replace("-", "");
        st.getAsJsonObject("loanTokens").add(tokenId, obj("userId", a.get("userId"), "tokenKey", tokenKey));
        return obj("status", "200", "data", obj("userId", a.get("userId"), "tokenId", tokenId, "tokenKey", tokenKey));
    }

    /** The user's tasks still to approve (or done), newest first, filtered by company and dates when sent. */
    static JsonArray tasks(JsonObject st, JsonObject me, Call c, boolean done) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(st.getAsJsonObject("loan").getAsJsonArray("tasks"), "approver", name(me))) {
            JsonObject t = e.getAsJsonObject();
            String day = t.get("createTime").getAsString();
            if (t.get("done").getAsBoolean() != done) continue;
            if (!c.p("companyId").isEmpty() && !c.p("companyId").equals(t.get("corpId").getAsString())) continue;
            if (!c.p("beginTime").isEmpty() && day.compareTo(c.p("beginTime")) < 0) continue;
            if (!c.p("endTime").isEmpty() && day.compareTo(c.p("endTime")) > 0) continue;
            found.add(t);
        }
        found.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        int size = Math.max(1, parse(c.p("pageSize"), 10)), from = Math.max(0, parse(c.p("currentPage"), 0)) * size;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) out.add(found.get(i));
        return out;
    }

    /**
     * A task's loan application: to approve while it is still pending; the history (done) shows it
     * in any state, as a message about a pending task opens it there.
     */
    static JsonObject taskDetail(JsonObject st, JsonObject me, Call c, boolean done) {
        JsonObject t = mine(st.getAsJsonObject("loan").getAsJsonArray("tasks"), "id", c.p("taskId"), "approver", name(me));
        if (t == null || !done && t.get("done").getAsBoolean()) return obj("state", "FAIL");
        JsonObject data = t.getAsJsonObject("application").deepCopy();
        data.addProperty("applyMoney", t.get("loanNum").getAsString());
        data.addProperty("payCompanyName", t.get("supplyName").getAsString());
        data.addProperty("createTime", t.get("createTime").getAsString());
        data.addProperty("state", t.get("type").getAsString());
        return obj("state", "SUCCESS", "data", data);
    }

    /** viewProcess: the steps of the user's task whose instance is instanceId, the application first, and its state (1 approved, 2 rejected). */
    static Object process(JsonObject st, JsonObject me, Call c) {
        for (JsonElement e : all(st.getAsJsonObject("loan").getAsJsonArray("tasks"), "approver", name(me))) {
            JsonObject t = e.getAsJsonObject(), a = t.getAsJsonObject("application");
            if (!a.get("instanceId").getAsString().equals(c.p("instanceId"))) continue;
            String type = t.get("type").getAsString(), comment = t.has("comment") ? t.get("comment").getAsString() : "";
            String verdict = type.equals("approve") ? "同意" : type.equals("reject") ? "驳回" : "待审批";
            JsonArray steps = new JsonArray();
            steps.add(obj("username", a.get("loanName"), "actorName", "提交申请", "dueTime", t.get("createTime"), "type", "submit"));
            steps.add(obj("username", me.getAsJsonObject("user").get("name"), "actorName", verdict + (comment.isEmpty() ? "" : "：" + comment),
                    "dueTime", t.has("doneTime") ? t.get("doneTime") : t.get("done").getAsBoolean() ? t.get("createTime") : "", "type", type));
            return obj("state", type.equals("approve") ? "1" : type.equals("reject") ? "2" : "0", "process", steps);
        }
        return obj("state", "", "process", new JsonArray(), "msg", "流程不存在");
    }

    // ---- visit server ----

    /** A visit server path: answers only for a token that getEworkToken handed out. */
    static void visit(StandInServer s, JsonObject st, String path, Visit then) {
        s.on(path, c -> {
            JsonElement user = st.getAsJsonObject("visitTokens").get(c.p("token"));
            if (user == null) return obj("flag", "401", "msg", "登录已失效，请重新进入");
            return then.answer(s.find("employees", "username", user.getAsString()), st.getAsJsonObject("visit"), c);
        });
    }

    static JsonObject ok(Object rsObj) {
        JsonObject o = obj("flag", "200", "msg", "成功");
        if (rsObj instanceof JsonElement) o.add("rsObj", (JsonElement) rsObj);
        else o.addProperty("rsObj", String.valueOf(rsObj));
        return o;
    }

    static JsonObject refuse(String msg) {
        return obj("flag", "500", "msg", msg);
    }

    static JsonArray corps(JsonObject vs) {
        JsonArray out = new JsonArray();
        for (JsonElement e : vs.getAsJsonArray("areas")) {
            out.add(obj("areaName", e.getAsJsonObject().get("areaName"), "corpLit", e.getAsJsonObject().get("corps")));
        }
        return out;
    }

    static JsonObject corp(JsonObject vs, String corpId) {
        for (JsonElement e : vs.getAsJsonArray("areas")) {
            JsonObject c = find(e.getAsJsonObject().getAsJsonArray("corps"), "corpId", corpId);
            if (c != null) return c;
        }
        return null;
    }

    static JsonArray lines(JsonObject vs, String corpId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all(vs.getAsJsonArray("lines"), "corpId", corpId)) {
            JsonObject l = e.getAsJsonObject();
            out.add(obj("lineId", l.get("lineId"), "lineName", l.get("lineName"), "corpName", corp(vs, corpId).get("corpShortName")));
        }
        return out;
    }

    static JsonObject node(JsonObject vs, JsonObject schedule) {
        return find(vs.getAsJsonArray("nodes"), "nodeId", schedule.get("nodeId").getAsString());
    }

    /** addPlan: the plan with its schedules, each at a node of the chosen company's routes. */
    static Object addPlan(JsonObject vs, JsonObject me, Call c) {
        if (c.p("planName").trim().isEmpty()) return refuse("请填写计划名称");
        JsonObject corp = corp(vs, c.p("corpId"));
        if (corp == null) return refuse("请选择公司");
        JsonArray schedules = c.p("scheduleList").isEmpty() ? new JsonArray() : JsonParser.parseString(c.p("scheduleList")).getAsJsonArray();
        for (JsonElement e : schedules) {
            if (find(vs.getAsJsonArray("nodes"), "nodeId", e.getAsJsonObject().get("nodeId").getAsString()) == null) return refuse("渠道节点不存在");
        }
        int planId = vs.getAsJsonArray("plans").size() == 0 ? 1
                : vs.getAsJsonArray("plans").get(vs.getAsJsonArray("plans").size() - 1).getAsJsonObject().get("planId").getAsInt() + 1;
        JsonObject plan = obj("planId", planId, "owner", name(me), "planName", c.p("planName").trim(), "type", c.p("planType"),
                "corpId", c.p("corpId"), "corpName", corp.get("corpName"), "startTime", c.p("startTime"), "endTime", c.p("endTime"),
                "approverId", c.p("approverId"));
        vs.getAsJsonArray("plans").add(plan);
        for (JsonElement e : schedules) {
            JsonObject sc = e.getAsJsonObject();
            addSchedule(vs, name(me), String.valueOf(planId), find(vs.getAsJsonArray("nodes"), "nodeId", sc.get("nodeId").getAsString()),
                    sc.get("visitDate").getAsString(), sc.get("startTime").getAsString(), sc.get("visitContent").getAsString(), false);
        }
        return ok(obj("planId", planId));
    }

    static int addSchedule(JsonObject vs, String owner, String planId, JsonObject node, String visitDate, String startTime,
                           String content, boolean temp) {
        int id = 1;
        for (JsonElement e : vs.getAsJsonArray("schedules")) id = Math.max(id, e.getAsJsonObject().get("scheduleId").getAsInt() + 1);
        JsonObject sc = obj("scheduleId", id, "owner", owner, "planId", planId, "nodeId", node.get("nodeId"),
                "lineId", node.get("lineId"), "visitDate", visitDate, "startTime", startTime, "visitContent", content);
        sc.addProperty("temp", temp);
        vs.getAsJsonArray("schedules").add(sc);
        return id;
    }

    static List<JsonObject> schedules(JsonObject vs, String planId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : all(vs.getAsJsonArray("schedules"), "planId", planId)) out.add(e.getAsJsonObject());
        return out;
    }

    /** schedule-list: the user's visits, by day and time, filtered by the day, node, state and validity sent, page pagenumber (from 1) of pageSize. */
    static Object scheduleList(JsonObject vs, JsonObject me, Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : all(vs.getAsJsonArray("schedules"), "owner", name(me))) {
            JsonObject sc = e.getAsJsonObject();
            if (!c.p("visitDate").isEmpty() && !c.p("visitDate").equals(sc.get("visitDate").getAsString())) continue;
            if (!c.p("nodeId").isEmpty() && !c.p("nodeId").equals(sc.get("nodeId").getAsString())) continue;
            if (!c.p("state").isEmpty() && !c.p("state").equals(state(sc))) continue;
            if (!c.p("enable").isEmpty() && c.p("enable").equals("1") != enable(sc)) continue;
            found.add(sc);
        }
        found.sort((a, b) -> (a.get("visitDate").getAsString() + a.get("startTime").getAsString())
                .compareTo(b.get("visitDate").getAsString() + b.get("startTime").getAsString()));
        int size = Math.max(1, parse(c.p("pageSize"), 10)), from = (Math.max(1, parse(c.p("pagenumber"), 1)) - 1) * size;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) {
            JsonObject sc = found.get(i);
            list.add(obj("scheduleId", sc.get("scheduleId"), "visitNodeName", node(vs, sc).get("nodeName"), "visitDate", sc.get("visitDate"),
                    "startTime", sc.get("startTime"), "state", state(sc), "isTemp", sc.get("temp")));
            list.get(list.size() - 1).getAsJsonObject().addProperty("enable", enable(sc));
        }
        return ok(obj("count", found.size(), "list", list));
    }

    /** A schedule's state: "0" not visited, "1" signed in, "2" signed out (visited). */
    static String state(JsonObject sc) {
        return sc.has("signinOutTime") ? "2" : sc.has("signinTime") ? "1" : "0";
    }

    /** A schedule can be signed on its day only. */
    static boolean enable(JsonObject sc) {
        return sc.get("visitDate").getAsString().equals(LocalDate.now().format(DAY));
    }

    /** A plan as the list shows it: state from its dates and visits, and how many visits are done. */
    static JsonObject planRow(JsonObject vs, JsonObject p) {
        List<JsonObject> all = schedules(vs, p.get("planId").getAsString());
        int done = 0;
        for (JsonObject sc : all) if (state(sc).equals("2")) done++;
        String today = LocalDate.now().format(DAY);
        int state = all.isEmpty() ? 0 : today.compareTo(p.get("startTime").getAsString()) < 0 ? 1
                : today.compareTo(p.get("endTime").getAsString()) <= 0 ? 2 : done == all.size() ? 3 : 4;
        return obj("planId", p.get("planId"), "planName", p.get("planName"), "type", p.get("type"), "corpName", p.get("corpName"),
                "startTime", p.get("startTime"), "endTime", p.get("endTime"), "content", "", "state", state,
                "finishRate", all.isEmpty() ? 0 : done * 100 / all.size(), "totalNum", all.size(), "finishNum", done);
    }

    /** to-sign / signOut: records the time of the visit's sign-in or sign-out, on the visit's day, in order. */
    static Object sign(JsonObject vs, JsonObject me, Call c, String field) {
        JsonObject sc = mine(vs.getAsJsonArray("schedules"), "scheduleId", c.p("scheduleId"), "owner", name(me));
        if (sc == null) return refuse("日程不存在");
        if (!enable(sc)) return refuse("不在拜访日期内");
        if (field.equals("signinOutTime") && !sc.has("signinTime")) return refuse("请先签到");
        if (sc.has(field)) return refuse(field.equals("signinTime") ? "已签到" : "已签退");
        sc.addProperty(field, LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        sc.addProperty(field.equals("signinTime") ? "signinAddress" : "signinOutAddress", c.p("address"));
        if (field.equals("signinTime")) {
            sc.addProperty("longitude", c.p("longitude"));
            sc.addProperty("latitude", c.p("latitude"));
        }
        return ok("");
    }
}
