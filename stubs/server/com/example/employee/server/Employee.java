package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.UUID;

import static com.example.employee.server.StandInServer.obj;

/**
 * Stand-in for the employee server's paths (/HSSCM/..., com.example.employee.app.G), each written
 * from its caller in the app: log-in (LoginActivity, GuideAPPActivity) and the home screen's calls
 * (HomeActivity) with their tile icons and avatar. The seed's "employees" hold each user's
 * password and the "user" record the app keeps; "menu", "news" and "todos" feed the home screen,
 * and Attendance's sign records its abnormal-attendance mark.
 */
class Employee {
    static void register(StandInServer s) {
        s.state.add("travelTickets", new JsonObject());
        s.on("/HSSCM/appuser/loginU", c -> login(s, c));
        s.on("/HSSCM/appuser/freshUser.do", c -> refresh(s, c));
        s.on("/HSSCM/app/iconAppController/getImageNum.do", c -> "WDQB".equals(c.p("type")) ? Wallet.menu(s, c)
                : signedIn(s, c, me -> menu(s, me)));
        s.on("/HSSCM/appmail/employeeRecordManage/exceptionFlag.do", c -> signedIn(s, c, me -> obj("status", "ok",
                "data", Attendance.abnormal(s, c.p("employeeNo")))));
        s.on("/HSSCM/app/news/newsIdentify.do", c -> signedIn(s, c, me -> obj("result", "yes",
                "identify", obj("num", unreadNews(s, c.p("workNumber"))))));
        s.on("/HSSCM/app/iconAppController/getImageByType.do", c -> picture(s.find("menu", "type", c.p("type")) != null
                ? s.find("menu", "type", c.p("type")) : Wallet.icon(s, c.p("type"))));
        s.on("/HSSCM/app/employeeInfo/getImageById.do", c -> avatar(s.find("employees", "username", c.p("username"))));
        s.on("/HSSCM/EMPLOYEE/app/employeeInfo/editHeadPortarit.do", c -> signedIn(s, c, me -> {
            if (!me.get("username").getAsString().equals(c.p("username"))) return obj("flag", "fail", "msg", "只能修改自己的头像");
            if (!c.files.containsKey("file")) return obj("flag", "error", "msg", "请选择图片");
            me.addProperty("avatar", Base64.getEncoder().encodeToString(c.files.get("file")));
            return obj("flag", "success");
        }));
        s.on("/HSSCM/OA/api/getTodoNums", c -> signedIn(s, c, me -> obj("flag", "200",
                "back", openTodos(s, c.p("employeeCode")))));
        s.on("/HSSCM/travel/api/getRedictUrl", c -> signedIn(s, c, me -> travel(s, me, c.p("employeeCode"))));
        s.on("/travel/sso", c -> {
            JsonElement user = s.state.getAsJsonObject("travelTickets").remove(c.p("ticket"));
            return user == null ? page("差旅出行", "登录链接无效或已使用，请从员工 App 重新进入")
                    : page("差旅出行", s.find("employees", "username", user.getAsString()).getAsJsonObject("user").get("name").getAsString() + "，欢迎使用差旅出行");
        });
        s.on("/oa/", c -> {
            JsonObject me = s.find("employees", "username", String.valueOf(s.user(c)));
            if (me == null) return page("办公系统", "请先登录员工 App");
            StringBuilder todos = new StringBuilder("待办事项：<ul>");
            for (JsonElement t : s.all("todos")) {
                JsonObject o = t.getAsJsonObject();
                if (o.get("employeeCode").getAsString().equals(me.get("employeeNo").getAsString()) && !o.get("done").getAsBoolean()) {
                    todos.append("<li>").append(o.get("title").getAsString()).append("</li>");
                }
            }
            return page("办公系统", todos.append("</ul>").toString());
        });
    }

    /** The travel site's sign-on link for the signed-in employee: a one-time ticket in the URL. */
    static Object travel(StandInServer s, JsonObject me, String employeeCode) {
        if (!me.get("employeeNo").getAsString().equals(employeeCode)) return obj("flag", "403", "msg", "工号与登录用户不符");
        String ticket = UUID.randomUUID().toString().replace("-", "");
        s.state.getAsJsonObject("travelTickets").addProperty(ticket, me.get("username").getAsString());
        return obj("flag", "200", "back", obj("redictUrl", s.url() + "/travel/sso?ticket=" + ticket));
    }

    /** A plain web page: the office system's and the travel site's stand-ins, and the wallet's pages. */
    static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    interface Signed {
        Object answer(JsonObject employee) throws Exception;
    }

    /** Answers only within a session; otherwise the LOGIN_STATE that MyHttp sends back to login. */
    static Object signedIn(StandInServer s, Call c, Signed then) throws Exception {
        String user = s.user(c);
        if (user == null) return obj("LOGIN_STATE", "NOT_LOGIN");
        return then.answer(s.find("employees", "username", user));
    }

    /** loginU: USERNAME and the AES-encrypted PASSWORD; a new session on success. */
    static Object login(StandInServer s, Call c) {
        JsonObject e = s.find("employees", "username", c.p("USERNAME"));
        if (e == null || !Codec.aesDecrypt(c.p("PASSWORD")).equals(e.get("password").getAsString())) {
            return obj("msg", "用户名或密码错误");
        }
        c.setCookie = s.newSession(e.get("username").getAsString());
        return signedAnswer(e, c.p("CLIENT_ID"));
    }

    /** freshUser: the silent re-login on start, allowed while the cookie's session is the user's. */
    static Object refresh(StandInServer s, Call c) {
        String user = s.user(c);
        if (user == null || !user.equals(c.p("USERNAME"))) return obj("msg", "登录已失效，请重新登录");
        return signedAnswer(s.find("employees", "username", user), c.p("CLIENT_ID"));
    }

    /** The fields LoginActivity.onSuccess and GuideAPPActivity.processLogin read. */
    static JsonObject signedAnswer(JsonObject e, String clientId) {
        JsonObject user = e.getAsJsonObject("user");
        if (!clientId.isEmpty()) user.addProperty("client_id", clientId);
        JsonObject out = obj("msg", "success", "user", user);
        for (String k : new String[]{"pwFlag", "EGFlag", "EG", "EGGold", "activityState", "http"}) {
            out.add(k, e.get(k));
        }
        return out;
    }

    /** The home tiles, each with its badge count. */
    static JsonObject menu(StandInServer s, JsonObject me) {
        String no = me.getAsJsonObject("user").get("employeeNo").getAsString();
        JsonArray list = new JsonArray();
        for (JsonElement m : s.all("menu")) {
            String type = m.getAsJsonObject().get("type").getAsString();
            int num = type.equals("XWZX") ? unreadNews(s, no) : type.equals("BGXT") ? openTodos(s, no) : 0;
            list.add(obj("name", m.getAsJsonObject().get("name").getAsString(), "type", type, "num", num));
        }
        return obj("list", list);
    }

    /** The tile's icon (HomeAdapter) or the person's avatar (HomeActivity), from its seed colour. */
    static Object picture(JsonObject o) throws Exception {
        return o == null ? null : StandInServer.png(o.get("color").getAsString());
    }

    /** The person's avatar: the picture last uploaded by editHeadPortarit, else the seed colour's. */
    static Object avatar(JsonObject o) throws Exception {
        return o != null && o.has("avatar") ? Base64.getDecoder().decode(o.get("avatar").getAsString()) : picture(o);
    }

    static int unreadNews(StandInServer s, String employeeNo) {
        int n = 0;
        for (JsonElement a : s.all("news")) {
            if (!a.getAsJsonObject().getAsJsonArray("readBy").toString().contains("\"" + employeeNo + "\"")) n++;
        }
        return n;
    }

    static int openTodos(StandInServer s, String employeeNo) {
        int n = 0;
        for (JsonElement a : s.all("todos")) {
            JsonObject o = a.getAsJsonObject();
            if (o.get("employeeCode").getAsString().equals(employeeNo) && !o.get("done").getAsBoolean()) n++;
        }
        return n;
    }
}
