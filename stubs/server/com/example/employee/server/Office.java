// Stand-in for the employee server's office paths, written from their callers in the app: news
// (NewsCenterActivity, NewsCenterDetialActivity), the address book (BookActivity, book/), the
// profile (center/SelfActivity, RemainMessageActivity), the message centre (MessageContentActivity),
// feedback (supplierapp.feedback), the help page (HelpActivity) and the recruit page.
package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashSet;
import java.util.Set;

import static com.example.employee.server.StandInServer.obj;

/**
 * State is seed-office.json, kept as s.state's "office" member. The news items are s.state's
 * "news" (the ones Employee counts unread for the home badge), given their category, date and
 * text from the seed's "newsArticles"; a reader's session seen on the article page marks it read.
 */
class Office {
    static final String CONTACTS = "/HSSCM/EMPLOYEE/app/ContactsAppController/";

    static void register(StandInServer s) {
        JsonObject st = StandInServer.seed("seed-office.json");
        s.state.add("office", st);
        for (JsonElement e : st.getAsJsonArray("newsArticles")) {
            JsonObject n = s.find("news", "id", e.getAsJsonObject().get("id").getAsString());
            if (n != null) for (String k : e.getAsJsonObject().keySet()) n.add(k, e.getAsJsonObject().get(k));
        }
        s.on("/HSSCM/app/news/queryByCategory.do", c -> Employee.signedIn(s, c, me -> categories(st)));
        s.on("/HSSCM/app/news/queryByNews.do", c -> Employee.signedIn(s, c, me -> news(s, c)));
        s.on("/HSSCM/app/news/newsDetails.do", c -> article(s, c));

        s.on(CONTACTS + "getCorpList", c -> Employee.signedIn(s, c, me -> st.getAsJsonArray("corps")));
        s.on(CONTACTS + "getContacts", c -> Employee.signedIn(s, c, me -> departments(st, no(me), c.p("deptId"))));
        s.on("/HSSCM/EMPLOYEE/app/employeeInfo/getInfo.do", c -> Employee.signedIn(s, c, me -> info(st, no(me), c.p("employeeNo"))));
        s.on("/HSSCM/EMPLOYEE/app/employeeInfo/editInfo.do", c -> Employee.signedIn(s, c, me -> editInfo(st, no(me), c)));
        s.on(CONTACTS + "searchEmployee", c -> Employee.signedIn(s, c, me -> search(st, c.p("name"))));
        s.on(CONTACTS + "getTopContact", c -> Employee.signedIn(s, c, me -> obj("list", rows(st, top(st, no(me))))));
        s.on(CONTACTS + "addTopContact", c -> Employee.signedIn(s, c, me -> {
            Set<String> top = top(st, no(me));
            if (c.p("batch").equals("1")) top.clear();
            for (String t : c.p("targetEmployeeNoStr").split(",")) {
                if (contact(st, t) == null) return obj("msg", "联系人不存在");
                top.add(t);
            }
            return keep(st, no(me), top);
        }));
        s.on(CONTACTS + "deleteContact", c -> Employee.signedIn(s, c, me -> {
            Set<String> top = top(st, no(me));
            for (String t : c.p("targetEmployeeNo").split(",")) top.remove(t);
            return keep(st, no(me), top);
        }));

        s.on("/HSSCM/app/message/messageList.do", c -> Employee.signedIn(s, c, me -> messages(st, c)));
        s.on("/HSSCM/app/feedback/add.do", c -> addFeedback(s, st, c));
        s.on("/HSSCM/app/feedback/historyFeedback.do", c -> history(s, st, c));
        s.on("/HSSCM/app/employment/gorecruitList.do", c -> recruits(s, st, c));
        s.on("/HSSCM/app/support/index.do", c -> help(st));
    }

    static String no(JsonObject employee) {
        return employee.getAsJsonObject("user").get("employeeNo").getAsString();
    }

    static JsonObject categories(JsonObject st) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("newsCategories")) list.add(e);
        return obj("result", "yes", "categorys", list);
    }

    /** One page (from 1, ten a page) of the category's news, newest first; "no" past the last page. */
    static JsonObject news(StandInServer s, Call c) {
        int page = Integer.parseInt(c.p("currentPage").isEmpty() ? "1" : c.p("currentPage"));
        JsonArray all = new JsonArray();
        for (JsonElement e : s.all("news")) {
            JsonObject n = e.getAsJsonObject();
            if (c.p("categoryId").isEmpty() || c.p("categoryId").equals(str(n, "categoryId"))) all.add(n);
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * 10; i >= 0 && i < Math.min(all.size(), page * 10); i++) {
            JsonObject n = all.get(i).getAsJsonObject();
            list.add(obj("id", str(n, "id"), "title", str(n, "title"), "createTime", str(n, "createTime"),
                    "imgUrl", "", "readingQuantity", n.getAsJsonArray("readBy").size()));
        }
        return list.size() == 0 ? obj("result", "no") : obj("result", "yes", "news", list);
    }

    /** The article page the detail screen's WebView shows; it counts as read by the session's employee. */
    static Object article(StandInServer s, Call c) {
        JsonObject n = s.find("news", "id", c.p("id"));
        if (n == null) return null;
        String user = s.user(c);
        if (user != null) {
            String no = no(s.find("employees", "username", user));
            JsonArray readBy = n.getAsJsonArray("readBy");
            if (!readBy.toString().contains("\"" + no + "\"")) readBy.add(no);
        }
        return "<html><body><h3>" + str(n, "title") + "</h3><p>" + str(n, "createTime") + "</p><p>" + str(n, "content") + "</p></body></html>";
    }

    static JsonObject contact(JsonObject st, String employeeNo) {
        for (JsonElement e : st.getAsJsonArray("contacts")) {
            if (str(e.getAsJsonObject(), "employeeNo").equals(employeeNo)) return e.getAsJsonObject();
        }
        return null;
    }

    static Set<String> top(JsonObject st, String employeeNo) {
        Set<String> top = new LinkedHashSet<>();
        JsonArray a = st.getAsJsonObject("topContacts").getAsJsonArray(employeeNo);
        if (a != null) for (JsonElement e : a) top.add(e.getAsString());
        return top;
    }

    static JsonObject keep(JsonObject st, String employeeNo, Set<String> top) {
        JsonArray a = new JsonArray();
        for (String t : top) a.add(t);
        st.getAsJsonObject("topContacts").add(employeeNo, a);
        return obj("msg", "success");
    }

    /** A company's departments, each with its people and whether each is one of my frequent contacts. */
    static JsonArray departments(JsonObject st, String me, String corpId) {
        Set<String> top = top(st, me);
        JsonArray out = new JsonArray();
        for (JsonElement d : st.getAsJsonArray("depts")) {
            if (!str(d.getAsJsonObject(), "corpId").equals(corpId)) continue;
            JsonArray people = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("contacts")) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "deptId").equals(str(d.getAsJsonObject(), "deptId"))) continue;
                people.add(obj("name", str(p, "name"), "post", str(p, "post"), "employeeNo", str(p, "employeeNo"),
                        "topContactFlag", top.contains(str(p, "employeeNo")) ? "1" : "0"));
            }
            out.add(obj("deptName", str(d.getAsJsonObject(), "deptName"), "num", people.size(), "employee", people));
        }
        return out;
    }

    static JsonObject dept(JsonObject st, String deptId) {
        for (JsonElement d : st.getAsJsonArray("depts")) {
            if (str(d.getAsJsonObject(), "deptId").equals(deptId)) return d.getAsJsonObject();
        }
        return new JsonObject();
    }

    static String corpName(JsonObject st, JsonObject dept) {
        for (JsonElement e : st.getAsJsonArray("corps")) {
            if (str(e.getAsJsonObject(), "deptId").equals(str(dept, "corpId"))) return str(e.getAsJsonObject(), "deptName");
        }
        return "";
    }

    static JsonArray info(JsonObject st, String me, String employeeNo) {
        JsonArray out = new JsonArray();
        JsonObject p = contact(st, employeeNo);
        if (p == null) return out;
        JsonObject d = dept(st, str(p, "deptId"));
        JsonObject r = p.deepCopy();
        r.remove("employeeNo");
        r.addProperty("employeeno", employeeNo);
        r.addProperty("corpshortname", corpName(st, d));
        r.addProperty("deptName", str(d, "deptName"));
        r.addProperty("topContactFlag", top(st, me).contains(employeeNo) ? "1" : "0");
        r.addProperty("mail", str(p, "email"));
        out.add(r);
        return out;
    }

    /** The profile's one edited field (RemainMessageActivity): tel, mail, qq, wechat or nickname. */
    static JsonObject editInfo(JsonObject st, String me, Call c) {
        JsonObject p = contact(st, me);
        if (p == null) return obj("flag", "error", "msg", "用户不存在");
        for (String k : new String[]{"tel", "mail", "qq", "wechat", "nickname"}) {
            if (c.params.containsKey(k)) p.addProperty(k.equals("mail") ? "email" : k, c.p(k));
        }
        return obj("flag", "success", "msg", "修改成功");
    }

    /** The rows the contact lists show: name, number and "company department". */
    static JsonArray rows(JsonObject st, Iterable<String> employeeNos) {
        JsonArray list = new JsonArray();
        for (String no : employeeNos) {
            JsonObject p = contact(st, no);
            if (p == null) continue;
            JsonObject d = dept(st, str(p, "deptId"));
            list.add(obj("name", str(p, "name"), "employeeNo", no, "UNITNAME", corpName(st, d) + " " + str(d, "deptName")));
        }
        return list;
    }

    static JsonObject search(JsonObject st, String name) {
        Set<String> found = new LinkedHashSet<>();
        for (JsonElement e : st.getAsJsonArray("contacts")) {
            if (!name.isEmpty() && str(e.getAsJsonObject(), "name").contains(name)) found.add(str(e.getAsJsonObject(), "employeeNo"));
        }
        return obj("list", rows(st, found));
    }

    /** The user's messages of one type, newest first, pageSize a page counted from 0. */
    static JsonObject messages(JsonObject st, Call c) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (str(m, "username").equals(c.p("username")) && str(m, "messageType").equals(c.p("messageType"))) mine.add(m);
        }
        int size = Integer.parseInt(c.p("pageSize").isEmpty() ? "10" : c.p("pageSize"));
        int page = Integer.parseInt(c.p("currentPage").isEmpty() ? "0" : c.p("currentPage"));
        JsonArray datas = new JsonArray();
        for (int i = page * size; i >= 0 && i < Math.min(mine.size(), (page + 1) * size); i++) {
            JsonObject m = mine.get(i).getAsJsonObject();
            datas.add(obj("sendTime", str(m, "sendTime"), "title", str(m, "title"), "displayContent", str(m, "displayContent")));
        }
        return obj("result", "OK", "datas", datas);
    }

    /** The employee whose user_id the feedback calls send as mobileUserId (they carry no session). */
    static JsonObject mobileUser(StandInServer s, Call c) {
        for (JsonElement e : s.all("employees")) {
            if (str(e.getAsJsonObject().getAsJsonObject("user"), "user_id").equals(c.p("mobileUserId"))) return e.getAsJsonObject();
        }
        return null;
    }

    static JsonObject addFeedback(StandInServer s, JsonObject st, Call c) {
        if (mobileUser(s, c) == null || c.p("content").trim().isEmpty()) return obj("resultState", "NO");
        JsonArray all = st.getAsJsonArray("feedback");
        JsonObject f = obj("id", String.valueOf(all.size() + 1), "mobileUserId", c.p("mobileUserId"), "type", c.p("type"),
                "content", c.p("content"), "contactInfo", c.p("contactInfo"),
                "createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "isProcess", "0");
        for (int i = 1; i <= 5; i++) f.addProperty("image" + i, c.p("image" + i));
        all.add(f);
        return obj("resultState", "YES");
    }

    /** The user's feedback, newest first, a page (from 0) of pageSize; an unanswered one has answers null. */
    static JsonObject history(StandInServer s, JsonObject st, Call c) {
        if (mobileUser(s, c) == null) return obj("resultState", "NO");
        JsonArray mine = new JsonArray();
        JsonArray all = st.getAsJsonArray("feedback");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "mobileUserId").equals(c.p("mobileUserId"))) mine.add(all.get(i));
        }
        int size = Integer.parseInt(c.p("pageSize").isEmpty() ? "10" : c.p("pageSize"));
        int page = Integer.parseInt(c.p("pageNum").isEmpty() ? "0" : c.p("pageNum"));
        JsonArray list = new JsonArray();
        for (int i = page * size; i >= 0 && i < Math.min(mine.size(), (page + 1) * size); i++) {
            JsonObject f = mine.get(i).getAsJsonObject().deepCopy();
            for (String k : new String[]{"answers", "process", "solveTime", "updateTime", "image1", "image2", "image3", "image4", "image5"}) {
                if (!f.has(k) || str(f, k).isEmpty()) f.addProperty(k, "null");
            }
            list.add(f);
        }
        return obj("resultState", "YES", "feedbackList", list);
    }

    /** The recruit list page the recruit screen's WebView shows, for a signed-in user. */
    static Object recruits(StandInServer s, JsonObject st, Call c) {
        if (s.user(c) == null) return "<html><body><p>请先登录</p></body></html>";
        StringBuilder html = new StringBuilder("<html><body><ul>");
        for (JsonElement e : st.getAsJsonArray("recruits")) {
            JsonObject r = e.getAsJsonObject();
            html.append("<li>").append(str(r, "title")).append(" ").append(str(r, "place")).append(" ").append(str(r, "salary")).append("</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The help page HelpActivity's WebView shows: the seed's questions, each with its answer. */
    static Object help(JsonObject st) {
        StringBuilder html = new StringBuilder("<html><body><h3>常见问题</h3>");
        for (JsonElement e : st.getAsJsonArray("help")) {
            JsonObject h = e.getAsJsonObject();
            html.append("<p><b>").append(str(h, "q")).append("</b><br>").append(str(h, "a")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }
}
