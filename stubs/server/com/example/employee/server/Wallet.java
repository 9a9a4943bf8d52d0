package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static com.example.employee.server.Finance.byId;
import static com.example.employee.server.StandInServer.obj;

/**
 * Stand-in for the employee server's wallet paths (/HSSCM/..., com.example.employee.app.G),
 * written from their callers in com.example.employee.purse: the overview (PurseActivity), the
 * salary and its auto-invest setting (SalaryActivity, AutoBidActivity), the products and their
 * purchase (ManageMoneyActivity and the detail screens), my investments (MyManageMoneyActivity and
 * its detail screens), cashing an investment out to the wallet or the salary card, the trade
 * records, the bank cards, withdrawing the balance, and the pages of the finance class, the
 * campaigns, the questionnaire and the bank limits. State is seed-wallet.json, kept as s.state's
 * "wallet" member: each employee's wallet account with its cards, investments and records, the pay
 * slips, the products ("bids") with the other buyers, the protocol texts, the articles, winners,
 * rules and questions. Each account keeps when its salary page, product list and finance class
 * were last read ("read"), so that the overview's red dots follow what came after. The pay
 * password is the one of the person's finance wallet (seed.json's "accounts"), so a password
 * changed there is the one a purchase here checks.
 */
class Wallet {
    static final Random RANDOM = new Random();

    interface Mine {
        Object answer(JsonObject account) throws Exception;
    }

    static void register(StandInServer s) {
        JsonObject st = StandInServer.seed("seed-wallet.json");
        s.state.add("wallet", st);
        // ---- overview ----
        s.on("/HSSCM/EMPLOYEE/app/account/myAccountInfo", c -> mine(s, c, a -> overview(st, a)));
        s.on("/HSSCM/bankcard/EMPLOYEE/app/judgecard.do", c -> mine(s, c, a -> {
            JsonObject card = salaryCard(a);
            return obj("flag", card == null ? "NO" : card.get("active").getAsBoolean() ? "OK" : "YES");
        }));
        // ---- salary and auto-invest ----
        s.on("/HSSCM/EMPLOYEE/appWage/WageIndex.do", c -> mine(s, c, a -> wageIndex(st, read(a, "wages"))));
        s.on("/HSSCM/EMPLOYEE/appWage/wageList.do", c -> mine(s, c, a -> wageList(st, a, c.p("time"))));
        s.on("/HSSCM/EMPLOYEE/app/bid/investList.do", c -> mine(s, c, a -> buyers(st, null)));
        s.on("/HSSCM/EMPLOYEE/app/autoInvest/conifg.do", c -> mine(s, c, a -> autoInvest(a, c)));
        s.on("/HSSCM/EMPLOYEE/app/autoInvest/cancel.do", c -> mine(s, c, a -> {
            if (a.get("autoInvest").isJsonNull()) return obj("state", "fail", "msg", "未设置自动理财");
            a.add("autoInvest", JsonNull.INSTANCE);
            return obj("state", "success");
        }));
        s.on("/HSSCM/EMPLOYEE/appProtocol/getProtocolByType", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement p : st.getAsJsonArray("protocols")) {
                if (p.getAsJsonObject().get("type").getAsString().equals(c.p("type"))) list.add(p);
            }
            return obj("protocolList", list);
        });
        // ---- products and their purchase ----
        s.on("/HSSCM/EMPLOYEE/appBid/listBid", c -> mine(s, c, a -> bidList(st, read(a, "financial"), c)));
        s.on("/HSSCM/EMPLOYEE/appBid/bidDetail", c -> mine(s, c, a -> {
            JsonObject b = byId(st.getAsJsonArray("bids"), c.p("id"));
            return b == null ? obj("msg", "产品不存在") : bidDetail(st, b);
        }));
        s.on("/HSSCM/EMPLOYEE/app/bid/bidInvestList.do", c -> mine(s, c, a -> buyers(st, c.p("id"))));
        s.on("/HSSCM/EMPLOYEE/appBid/getProtocol", c -> {
            for (JsonElement b : st.getAsJsonArray("bids")) {
                JsonObject p = byId(b.getAsJsonObject().getAsJsonArray("protocol"), c.p("id"));
                if (p != null) return p;
            }
            return obj("content", "");
        });
        s.on("/HSSCM/EMPLOYEE/app/bid/cardList.do", c -> mine(s, c, a -> payWays(a, c.p("amount"))));
        s.on("/HSSCM/EMPLOYEE/app/bid/checkPassword.do", c -> mine(s, c, a ->
                obj("state", payPasswordMatches(s, a, c.p("payPassword")) ? "success" : "fail")));
        s.on("/HSSCM/EMPLOYEE/app/bid/invest.do", c -> mine(s, c, a -> invest(s, st, a, c)));
        s.on("/HSSCM/EMPLOYEE/activity/investEGForBid.do", c -> mine(s, c, a -> investWithVouchers(st, a, c)));
        s.on("/HSSCM/EMPLOYEE/appActivity/completeBid.do", c -> {
            JsonObject b = byId(st.getAsJsonArray("bids"), c.p("bidId"));
            String campaign = b == null ? "" : b.get("campaign").getAsString();
            return obj("flag", "success", "msg", campaign.equals("red") ? "1" : campaign.equals("eg") ? "2" : "0");
        });
        s.on("/HSSCM/EMPLOYEE/appActivity/completeRed.do", c -> mine(s, c, a -> reward(st, a, "red")));
        s.on("/HSSCM/EMPLOYEE/appActivity/completeNewYearEG.do", c -> mine(s, c, a -> reward(st, a, "eg")));
        // ---- my investments ----
        s.on("/HSSCM/EMPLOYEE/app/myFinanceCenter/index.do", c -> mine(s, c, a -> financeCenter(st, a, c)));
        s.on("/HSSCM/EMPLOYEE/app/myFinanceCenter/currentInvest.do", c -> mine(s, c, a -> invests(st, a, c, true).get("rows")));
        s.on("/HSSCM/EMPLOYEE/app/myFinanceCenter/historyInvest.do", c -> mine(s, c, a -> invests(st, a, c, false).get("rows")));
        s.on("/HSSCM/EMPLOYEE/app/myFinanceCenter/invest.do", c -> mine(s, c, a -> {
            JsonObject in = byId(a.getAsJsonArray("invests"), c.p("id"));
            return in == null ? obj("state", "FAIL", "msg", "投资记录不存在") : investDetail(st, in);
        }));
        // ---- cashing out ----
        s.on("/HSSCM/EMPLOYEE/app/myFinanceCenter/toAdvanceTakeOut.do", c -> mine(s, c, a -> {
            JsonObject in = byId(a.getAsJsonArray("invests"), c.p("id"));
            if (in == null) return obj("msg", "投资记录不存在");
            BigDecimal profit = profit(st, in);
            return obj("totalNum", money(in.get("investNum").getAsString()).add(profit).toPlainString(), "loss", "0.00",
                    "totalProfit", profit.toPlainString(), "predictProfit", expected(st, in).toPlainString());
        }));
        s.on("/HSSCM/EMPLOYEE/app/bid/getProfitMethod.do", c -> mine(s, c, a -> {
            JsonObject in = byId(a.getAsJsonArray("invests"), c.p("id"));
            if (in == null) return obj("state", "FAIL");
            JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
            BigDecimal profit = profit(st, in);
            JsonArray list = new JsonArray();
            list.add(obj("startDate", in.get("profitTime").getAsString(), "endDate", in.get("endDate").getAsString(),
                    "rate", b.get("rateValue").getAsString(), "investNum", in.get("investNum").getAsString(), "totalProfit", profit.toPlainString()));
            return obj("state", "SUCCESS", "data", obj("allProfit", profit.toPlainString(), "list", list));
        }));
        s.on("/HSSCM/bankcard/EMPLOYEE/app/cardlist.do", c -> mine(s, c, a -> cards(a, c.p("mark"))));
        s.on("/HSSCM/bankcard/EMPLOYEE/app/verification.do", c -> mine(s, c, a -> {
            if ("BK".equals(c.p("mark"))) {
                if (!c.p("tel").matches("1\\d{10}")) return obj("flag", "NO", "msg", "手机号有误");
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                if (!a.has("telCodes")) a.add("telCodes", new JsonObject());
                a.getAsJsonObject("telCodes").addProperty(c.p("tel"), code);
                return obj("flag", "YES", "verification", code);
            }
            JsonObject card = card(a, c.p("bankcard"));
            if (card == null) return obj("flag", "NO", "msg", "银行卡不存在");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            card.addProperty("code", code);
            return obj("flag", "YES", "verification", code);
        }));
        s.on("/HSSCM/cash/EMPLOYEE/app/applyToWallet.do", c -> mine(s, c, a -> cashOut(s, st, a, c, null)));
        s.on("/HSSCM/cash/EMPLOYEE/app/apply.do", c -> mine(s, c, a -> {
            JsonObject card = card(a, c.p("bankcard"));
            if (card == null || !card.get("active").getAsBoolean()) return obj("flag", "NO", "msg", "工资卡未激活");
            return c.p("source").isEmpty() ? withdraw(s, a, c, card) : cashOut(s, st, a, c, card);
        }));
        // ---- trade records ----
        s.on("/HSSCM/EMPLOYEE/app/account/accountOrderList", c -> mine(s, c, a -> accountOrders(a, c)));
        s.on("/HSSCM/EMPLOYEE/app/account/costTypeList", c -> obj("costTypeList", types(COST_TYPES, "cost_type_id", "cost_type_name")));
        s.on("/HSSCM/EMPLOYEE/app/account/orderDetail.do", c -> mine(s, c, a -> {
            JsonObject r = byId(a.getAsJsonArray("records"), c.p("id"));
            return r == null || r.get("costType").getAsString().isEmpty() ? obj("msg", "记录不存在") : obj("msg", "success", "accountSum", accountRow(a, r));
        }));
        s.on("/HSSCM/EMPLOYEE/app/bid/trade/tradeList.do", c -> mine(s, c, a -> trades(a, c)));
        s.on("/HSSCM/EMPLOYEE/app/bid/trade/typeList.do", c -> obj("typeList", types(TRADE_TYPES, "value", "displayName")));
        s.on("/HSSCM/EMPLOYEE/app/bid/trade/tradeDetail.do", c -> mine(s, c, a -> {
            JsonObject r = byId(a.getAsJsonArray("records"), c.p("id"));
            return r == null || r.get("trade").getAsString().isEmpty() ? obj("msg", "记录不存在") : obj("msg", "success", "record", tradeRow(a, r));
        }));
        // ---- bank cards ----
        s.on("/HSSCM/bankcard/EMPLOYEE/app/unbind.do", c -> mine(s, c, a -> {
            JsonObject card = card(a, c.p("bankcard"));
            if (card == null) return obj("flag", "NO", "msg", "银行卡不存在");
            if (card.get("salary").getAsBoolean()) return obj("flag", "NO", "msg", "工资卡不能解绑");
            a.getAsJsonArray("cards").remove(card);
            return obj("flag", "YES");
        }));
        s.on("/HSSCM/bankcard/EMPLOYEE/app/activate.do", c -> mine(s, c, a -> activate(a, c)));
        s.on("/HSSCM/bankcard/EMPLOYEE/app/binding.do", c -> mine(s, c, a -> bind(a, c)));
        s.on("/HSSCM/bankcard/app/bankNameDetail.do", c -> mine(s, c, a -> {
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : s.all("banks")) {
                JsonObject b = e.getAsJsonObject(), limit = b.getAsJsonArray("bankLimit").get(0).getAsJsonObject();
                rows.append("<tr><td>").append(b.get("bankName").getAsString()).append("</td><td>").append(limit.get("penLimit").getAsString())
                        .append("</td><td>").append(limit.get("dayLimit").getAsString()).append("</td></tr>");
            }
            return page("银行卡限额说明", "<table><tr><th>银行</th><th>单笔限额(元)</th><th>单日限额(元)</th></tr>" + rows + "</table>");
        }));
        // ---- finance class, campaigns, questionnaire ----
        s.on("/HSSCM/EMPLOYEE/appArticleController/getArticleList", c -> mine(s, c, a -> {
            read(a, "articles");
            JsonArray article = new JsonArray(), top = new JsonArray();
            for (JsonElement e : st.getAsJsonArray("articles")) {
                JsonObject shown = e.getAsJsonObject().deepCopy();
                shown.remove("content");
                (shown.get("top").getAsBoolean() ? top : article).add(shown);
            }
            return obj("article", article, "topList", top);
        }));
        s.on("/HSSCM/appArticleController/goDetail", c -> mine(s, c, a -> {
            JsonObject art = byId(st.getAsJsonArray("articles"), c.p("id"));
            if (art == null) return page("理财课堂", "文章不存在");
            art.addProperty("readerNo", String.valueOf(Finance.parseInt(art.get("readerNo").getAsString(), 0) + 1));
            return page(art.get("title").getAsString(), "<p>" + art.get("creatTime").getAsString() + " 阅读" + art.get("readerNo").getAsString()
                    + "</p><p>" + art.get("content").getAsString() + "</p>");
        }));
        s.on("/HSSCM/article/", c -> {
            for (JsonElement e : st.getAsJsonArray("articles")) {
                JsonObject art = e.getAsJsonObject();
                if (c.exchange.getRequestURI().getPath().endsWith(art.get("picture").getAsString())) return StandInServer.png(art.get("color").getAsString());
            }
            return null;
        });
        s.on("/HSSCM/appActivity/getWinnersForWap", c -> mine(s, c, a -> page("理财活动", "<p>我的理财券：" + a.get("vouchers").getAsString()
                + "元</p><p>购买活动产品即得理财券，理财券可用于购买理财产品。</p><ul>" + winners(st) + "</ul>")));
        s.on("/HSSCM/appActivity/findNewYearEGDetail.do", c -> mine(s, c, a -> {
            StringBuilder rows = new StringBuilder();
            for (JsonElement e : a.getAsJsonArray("invests")) {
                JsonObject in = e.getAsJsonObject(), b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
                if ("eg".equals(b.get("campaign").getAsString())) {
                    rows.append("<li>").append(in.get("createTime").getAsString()).append(" 购买").append(b.get("title").getAsString())
                            .append(in.get("money").getAsString()).append("元</li>");
                }
            }
            return page("理财券详情", "<p>理财券余额：" + a.get("vouchers").getAsString() + "元</p><ul>" + rows + "</ul>");
        }));
        s.on("/HSSCM/EMPLOYEE/appActivity/getWinners", c -> mine(s, c, a -> st.getAsJsonArray("winners")));
        s.on("/HSSCM/appActivity/seeRules.do", c -> page("活动规则", st.get("rules").getAsString()));
        s.on("/HSSCM/appQuestionController/goAppPage", c -> Employee.signedIn(s, c, me -> {
            if (!me.getAsJsonObject("user").get("user_id").getAsString().equals(c.p("userId"))) return page("投资风险测试", "用户不符");
            StringBuilder qs = new StringBuilder();
            for (JsonElement e : st.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                qs.append("<li>").append(q.get("title").getAsString());
                for (JsonElement o : q.getAsJsonArray("options")) qs.append("<label><input type=\"radio\" name=\"q").append(q.get("id").getAsString())
                        .append("\">").append(o.getAsString()).append("</label>");
                qs.append("</li>");
            }
            return page("投资风险测试", "<p>" + me.getAsJsonObject("user").get("name").getAsString() + "，请完成以下问题：</p><ol>" + qs + "</ol>");
        }));
    }

    /**
     * The kinds of balance change (SelectTradeRecordActivity: 1 and 2 spend, 3 to 5 earn), each
     * with the record type TradeRecordDetialActivity names (1 余额购买, 3 提现到银行卡, 4 返款到余额, 5 收益).
     */
    static final String[][] COST_TYPES = {{"1", "购买理财", "1"}, {"2", "提现", "3"}, {"3", "返款到余额", "4"}, {"4", "红包", "5"}, {"5", "收益", "5"}};
    static final String[][] TRADE_TYPES = {{"BUY", "购买"}, {"WITHDRAW", "转出"}};

    static JsonArray types(String[][] types, String idKey, String nameKey) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < types.length; i++) list.add(obj("id", String.valueOf(i + 1), idKey, types[i][0], nameKey, types[i][1], "order", i + 1));
        return list;
    }

    static String typeName(String[][] types, String id, int column) {
        for (String[] t : types) if (t[0].equals(id)) return t[column];
        return "";
    }

    /** A small HTML page the web screens load. */
    static String page(String title, String body) {
        return Employee.page(title, "<h3>" + title + "</h3>" + body);
    }

    static String winners(JsonObject st) {
        StringBuilder rows = new StringBuilder();
        for (JsonElement e : st.getAsJsonArray("winners")) {
            JsonObject w = e.getAsJsonObject();
            rows.append("<li>").append(w.get("time").getAsString()).append(" ").append(w.get("corpName").getAsString()).append(" ")
                    .append(w.get("name").getAsString()).append("</li>");
        }
        return rows.toString();
    }

    /** Whether the record r is one the filters of the call keep: the month ("yyyy-MM") and the kind. */
    static boolean kept(JsonObject r, Call c, String kindKey, String kind) {
        return (c.p("date").isEmpty() || r.get("time").getAsString().startsWith(c.p("date"))) && (kind.isEmpty() || r.get(kindKey).getAsString().equals(kind));
    }

    /** accountOrderList: the balance's changes of a month (and of one cost type), newest first, a page at a time. */
    static JsonObject accountOrders(JsonObject a, Call c) {
        JsonArray all = a.getAsJsonArray("records"), rows = new JsonArray();
        BigDecimal income = BigDecimal.ZERO, outcome = BigDecimal.ZERO;
        int size = Math.max(1, Finance.parseInt(c.p("pageSize"), 10)), skip = Math.max(0, Finance.parseInt(c.p("currentPage"), 0)) * size;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("costType").getAsString().isEmpty() || !kept(r, c, "costType", c.p("costTypeId"))) continue;
            if ("+".equals(r.get("sign").getAsString())) income = income.add(money(r.get("money").getAsString()));
            else outcome = outcome.add(money(r.get("money").getAsString()));
            if (skip-- <= 0 && rows.size() < size) rows.add(accountRow(a, r));
        }
        return obj("msg", "success", "accountSum", obj("income", income.toPlainString(), "outcome", outcome.toPlainString()), "accountOrderList", rows);
    }

    /** A balance record as the lists read it (TradeRecordActivity reads "date", SelectTradeRecordActivity "fdate"). */
    static JsonObject accountRow(JsonObject a, JsonObject r) {
        boolean in = "+".equals(r.get("sign").getAsString());
        return obj("id", r.get("id").getAsString(), "cost_type_id", r.get("costType").getAsString(), "type", typeName(COST_TYPES, r.get("costType").getAsString(), 2),
                "cost_type_name", typeName(COST_TYPES, r.get("costType").getAsString(), 1), "title", r.get("title").getAsString(),
                "date", r.get("time").getAsString(), "fdate", r.get("time").getAsString(), "operate_num", r.get("money").getAsString(),
                "income", in ? r.get("money").getAsString() : "0", "outcome", in ? "0" : r.get("money").getAsString(),
                "totle_num", r.get("balance").getAsString(), "useful_num", r.get("balance").getAsString(), "financial_num", "0",
                "operateType", r.get("sign").getAsString(), "state", "1", "comment", r.get("title").getAsString(),
                "username", a.get("username").getAsString(), "accountType", "1", "businessId", r.get("bidId").getAsString(),
                "orderNo", r.get("orderNo").getAsString());
    }

    /** tradeList: the product trades of a month (of one product, of one kind), newest first, a page at a time. */
    static JsonObject trades(JsonObject a, Call c) {
        JsonArray all = a.getAsJsonArray("records"), rows = new JsonArray();
        BigDecimal income = BigDecimal.ZERO, outcome = BigDecimal.ZERO;
        int size = Math.max(1, Finance.parseInt(c.p("pageSize"), 10)), skip = Math.max(0, Finance.parseInt(c.p("currentPage"), 0)) * size;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (r.get("trade").getAsString().isEmpty() || !kept(r, c, "trade", c.p("type"))) continue;
            if (!c.p("bidId").isEmpty() && !c.p("bidId").equals(r.get("bidId").getAsString())) continue;
            if ("WITHDRAW".equals(r.get("trade").getAsString())) income = income.add(money(r.get("money").getAsString()));
            else outcome = outcome.add(money(r.get("money").getAsString()));
            if (skip-- <= 0 && rows.size() < size) rows.add(tradeRow(a, r));
        }
        return obj("msg", "success", "income", income.toPlainString(), "outcome", outcome.toPlainString(),
                "total", income.add(outcome).toPlainString(), "tradeList", rows);
    }

    static JsonObject tradeRow(JsonObject a, JsonObject r) {
        boolean out = "WITHDRAW".equals(r.get("trade").getAsString());
        return obj("id", r.get("id").getAsString(), "createtime", r.get("time").getAsString(), "fdate", r.get("time").getAsString(),
                "title", r.get("title").getAsString(), "username", a.get("username").getAsString(), "orderNo", r.get("orderNo").getAsString(),
                "operateNum", r.get("money").getAsString(), "type", r.get("trade").getAsString(), "state", "1", "comment", typeName(TRADE_TYPES, r.get("trade").getAsString(), 1),
                "operateType", out ? "+" : "-", "income", out ? r.get("money").getAsString() : "0", "outcome", out ? "0" : r.get("money").getAsString(),
                "bidId", r.get("bidId").getAsString(), "businessId", r.get("bidId").getAsString());
    }

    /** activate: the salary card, once its holder's details match and a code was sent for it. */
    static JsonObject activate(JsonObject a, Call c) {
        JsonObject card = card(a, c.p("bankcard"));
        if (card == null || !card.get("salary").getAsBoolean()) return obj("flag", "NO", "msg", "工资卡不存在");
        if (card.get("active").getAsBoolean()) return obj("flag", "NO", "msg", "工资卡已激活");
        if (!card.has("code")) return obj("flag", "NO", "msg", "请先获取验证码");
        if (!card.get("bankcardname").getAsString().equals(c.p("bankcardname")) || !card.get("usercard").getAsString().equals(c.p("usercard"))
                || !card.get("tel").getAsString().equals(c.p("banktel"))) return obj("flag", "NO", "msg", "持卡人信息不符");
        card.addProperty("active", true);
        card.remove("code");
        return obj("flag", "YES");
    }

    /** binding: a card of the holder's own, once a code was sent to its phone (verification, mark BK). */
    static JsonObject bind(JsonObject a, Call c) {
        if (c.p("bankcard").length() < 12) return obj("flag", "NO", "msg", "银行卡号有误");
        if (card(a, c.p("bankcard")) != null) return obj("flag", "NO", "msg", "该银行卡已绑定");
        if (!a.get("name").getAsString().equals(c.p("bankcardname"))) return obj("flag", "NO", "msg", "持卡人须为本人");
        if (!a.has("telCodes") || !a.getAsJsonObject("telCodes").has(c.p("banktel"))) return obj("flag", "NO", "msg", "请先获取验证码");
        a.getAsJsonObject("telCodes").remove(c.p("banktel"));
        a.getAsJsonArray("cards").add(obj("id", String.valueOf(System.currentTimeMillis()), "bankcard", c.p("bankcard"),
                "bankcardbank", c.p("bankcardbank"), "bankcardname", c.p("bankcardname"), "usercard", c.p("usercard"), "tel", c.p("banktel"),
                "salary", false, "active", true));
        return obj("flag", "YES");
    }

    /** apply with no source: amt of the balance to the salary card, never more than the balance. */
    static JsonObject withdraw(StandInServer s, JsonObject a, Call c, JsonObject card) {
        if (!payPasswordMatches(s, a, c.p("password"))) return obj("flag", "NO", "msg", "交易密码错误");
        BigDecimal amt = money(c.p("amt"));
        if (amt == null || amt.signum() <= 0) return obj("flag", "NO", "msg", "请输入提现金额");
        if (amt.compareTo(money(a.get("balance").getAsString())) > 0) return obj("flag", "NO", "msg", "提现金额不能大于可提现金额");
        add(a, "balance", amt.negate());
        record(a, "2", "", "-", amt, "提现到" + card.get("bankcardbank").getAsString() + "(尾号" + card.get("bankcard").getAsString()
                .substring(card.get("bankcard").getAsString().length() - 4) + ")", "");
        return obj("flag", "YES");
    }

    /** Answers within an employee session, for that employee's wallet account. */
    static Object mine(StandInServer s, Call c, Mine then) throws Exception {
        return Employee.signedIn(s, c, me -> {
            JsonObject st = s.state.getAsJsonObject("wallet");
            for (JsonElement e : st.getAsJsonArray("accounts")) {
                if (e.getAsJsonObject().get("username").getAsString().equals(me.get("username").getAsString())) {
                    return then.answer(e.getAsJsonObject());
                }
            }
            return obj("msg", "未开通钱包");
        });
    }

    /** getImageNum with type WDQB: the wallet's five rows, in the order PurseActivity shows them. */
    static Object menu(StandInServer s, Call c) throws Exception {
        return Employee.signedIn(s, c, me -> {
            JsonArray list = new JsonArray();
            for (JsonElement m : s.state.getAsJsonObject("wallet").getAsJsonArray("menu")) {
                list.add(obj("name", m.getAsJsonObject().get("name").getAsString(), "type", m.getAsJsonObject().get("type").getAsString(), "num", 0));
            }
            return obj("list", list);
        });
    }

    /** getImageByType for the wallet's rows (its menu) and its campaign (HD, its icons); null for another type. */
    static JsonObject icon(StandInServer s, String type) {
        JsonObject st = s.state.getAsJsonObject("wallet");
        for (String list : new String[]{"menu", "icons"}) {
            for (JsonElement e : st.getAsJsonArray(list)) if (e.getAsJsonObject().get("type").getAsString().equals(type)) return e.getAsJsonObject();
        }
        return null;
    }

    /** myAccountInfo: the wallet's totals ("wa"), vouchers, card count and the rows' red dots. */
    static JsonObject overview(JsonObject st, JsonObject a) {
        BigDecimal invested = BigDecimal.ZERO;
        for (JsonElement e : a.getAsJsonArray("invests")) {
            if (holding(e.getAsJsonObject())) invested = invested.add(money(e.getAsJsonObject().get("investNum").getAsString()));
        }
        BigDecimal balance = money(a.get("balance").getAsString());
        String wages = "", trades = "", articles = "";
        for (JsonElement e : st.getAsJsonArray("wages")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("employeeNo").getAsString().equals(a.get("employeeNo").getAsString())) wages = latest(wages, w.get("updateTime").getAsString());
        }
        for (JsonElement e : a.getAsJsonArray("records")) {
            if (!e.getAsJsonObject().get("trade").getAsString().isEmpty()) trades = latest(trades, e.getAsJsonObject().get("time").getAsString());
        }
        for (JsonElement e : st.getAsJsonArray("articles")) articles = latest(articles, e.getAsJsonObject().get("creatTime").getAsString());
        boolean greenHand = false, usedVouchers = false;
        for (JsonElement e : a.getAsJsonArray("invests")) {
            JsonObject in = e.getAsJsonObject();
            greenHand |= byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString()).get("greenHand").getAsBoolean();
            usedVouchers |= in.has("vouchers");
        }
        String eg = usedVouchers ? "2" : money(a.get("vouchers").getAsString()).signum() > 0 ? "1" : "-1";
        return obj("msg", "success", "egTotelNum", a.get("vouchers").getAsString(),
                "wa", obj("totleNum", balance.add(invested).toPlainString(), "usefulNum", balance.toPlainString(), "financialNum", invested.toPlainString()),
                "cardCount", a.getAsJsonArray("cards").size(), "wages_mark", unread(a, "wages", wages), "financial_mark", unread(a, "financial", trades),
                "articleFlag", unread(a, "articles", articles), "hadBuyGreenHandBid", String.valueOf(greenHand), "EGFlag", eg,
                "EG", a.get("vouchers").getAsString(), "activityState", st.get("activityState").getAsString());
    }

    static String latest(String a, String b) {
        return a.compareTo(b) >= 0 ? a : b;
    }

    /** "1" (a red dot) when the page's newest entry (its time) came after the page was last read. */
    static String unread(JsonObject a, String page, String newest) {
        JsonObject read = a.getAsJsonObject("read");
        return newest.compareTo(read.has(page) ? read.get(page).getAsString() : "") > 0 ? "1" : "0";
    }

    /** Marks the page as read now; answers the account. */
    static JsonObject read(JsonObject a, String page) {
        a.getAsJsonObject("read").addProperty(page, now());
        return a;
    }

    static JsonObject salaryCard(JsonObject a) {
        for (JsonElement e : a.getAsJsonArray("cards")) if (e.getAsJsonObject().get("salary").getAsBoolean()) return e.getAsJsonObject();
        return null;
    }

    static JsonObject card(JsonObject a, String bankcard) {
        for (JsonElement e : a.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("bankcard").getAsString().equals(bankcard)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * cardlist: mark 2 lists the active salary cards a cash-out may go to; otherwise all cards.
     * Each card's flag: "0" a card of one's own, "1" a salary card not yet activated, "2" an active one.
     */
    static JsonObject cards(JsonObject a, String mark) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("cards")) {
            JsonObject card = e.getAsJsonObject();
            if ("2".equals(mark) && !(card.get("salary").getAsBoolean() && card.get("active").getAsBoolean())) continue;
            JsonObject shown = card.deepCopy();
            shown.remove("code");
            shown.addProperty("flag", !card.get("salary").getAsBoolean() ? "0" : card.get("active").getAsBoolean() ? "2" : "1");
            list.add(shown);
        }
        return obj("flag", list.size() > 0 ? "YES" : "NO", "cardList", list);
    }

    /**
     * WageIndex: the latest pay, the auto-invest setting ("null", the text SalaryActivity checks,
     * when none is set) and the latest purchases of everyone.
     */
    static JsonObject wageIndex(JsonObject st, JsonObject a) {
        JsonObject last = null;
        for (JsonElement e : st.getAsJsonArray("wages")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("employeeNo").getAsString().equals(a.get("employeeNo").getAsString())
                    && (last == null || w.get("time").getAsString().compareTo(last.get("time").getAsString()) > 0)) last = w;
        }
        JsonObject all = buyers(st, null);
        return obj("money", last == null ? "0" : last.get("money").getAsString(),
                "time", last == null ? "" : last.get("updateTime").getAsString(),
                "month", last == null ? "" : String.valueOf(Integer.parseInt(last.get("time").getAsString().substring(4))),
                "totle", all.get("count").getAsString(), "autoInvestConfig", a.get("autoInvest").isJsonNull() ? "null" : a.get("autoInvest"),
                "autoMounth", a.get("autoMonth").getAsString(), "autoNum", a.get("autoNum").getAsString(), "investList", all.get("dataList"));
    }

    /** wageList: the year's pay slips (time "yyyy", else this year) and their sum. */
    static JsonObject wageList(JsonObject st, JsonObject a, String year) {
        if (year.isEmpty()) year = String.valueOf(LocalDate.now().getYear());
        JsonArray list = new JsonArray();
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : st.getAsJsonArray("wages")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("employeeNo").getAsString().equals(a.get("employeeNo").getAsString()) && w.get("time").getAsString().startsWith(year)) {
                list.add(w);
                sum = sum.add(money(w.get("money").getAsString()));
            }
        }
        return obj("sum", sum.toPlainString(), "wageList", list);
    }

    /** The purchases of a product (or of all), newest first, with how many people made them. */
    static JsonObject buyers(JsonObject st, String bidId) {
        JsonArray list = new JsonArray();
        Set<String> people = new HashSet<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray("investors")) all.add(e.getAsJsonObject());
        all.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
        for (JsonObject o : all) {
            if (bidId != null && !o.get("bidId").getAsString().equals(bidId)) continue;
            list.add(o);
            people.add(o.get("NAME").getAsString());
        }
        return obj("peopleCount", String.valueOf(people.size()), "count", String.valueOf(list.size()), "dataList", list);
    }

    /** conifg: the amount per pay day (-1 for all of it, else a positive amount) and the product kind. */
    static JsonObject autoInvest(JsonObject a, Call c) {
        if (salaryCard(a) == null) return obj("state", "not_exist", "msg", "未绑定工资卡");
        BigDecimal amount;
        try {
            amount = new BigDecimal(c.p("amount"));
        } catch (NumberFormatException e) {
            return obj("state", "fail", "msg", "金额有误");
        }
        if (amount.signum() <= 0 && amount.compareTo(BigDecimal.ONE.negate()) != 0) return obj("state", "fail", "msg", "金额有误");
        if ("1".equals(c.p("type")) && Finance.parseInt(c.p("deadline"), 0) <= 0) return obj("state", "fail", "msg", "请输入投资期限");
        a.add("autoInvest", obj("amount", String.valueOf(amount.doubleValue()), "type", c.p("type"),
                "deadline", "1".equals(c.p("type")) ? c.p("deadline") : ""));
        return obj("state", "success");
    }

    static BigDecimal available(JsonObject b) {
        return money(b.get("loanNum").getAsString()).subtract(money(b.get("sold").getAsString()));
    }

    /** How much of the product is sold, as the lists show it ("40%"). */
    static String ratio(JsonObject b) {
        return money(b.get("sold").getAsString()).multiply(BigDecimal.valueOf(100))
                .divide(money(b.get("loanNum").getAsString()), 0, RoundingMode.DOWN) + "%";
    }

    /**
     * "1" for a fixed-term product, which fills up: the list and detail screens show and check what
     * is left, and read a ratio of 100% as sold out (售罄), no longer to be bought; a demand product
     * has no term to fill and answers "0".
     */
    static String isFull(JsonObject b) {
        return "定期".equals(b.get("type").getAsString()) ? "1" : "0";
    }

    /** listBid: the products a page at a time (pageNum from 1). */
    static JsonObject bidList(JsonObject st, JsonObject a, Call c) {
        JsonArray bids = st.getAsJsonArray("bids"), list = new JsonArray();
        int size = Math.max(1, Finance.parseInt(c.p("pageSize"), 10)), from = (Math.max(1, Finance.parseInt(c.p("pageNum"), 1)) - 1) * size;
        for (int i = from; i < Math.min(bids.size(), from + size); i++) {
            JsonObject b = bids.get(i).getAsJsonObject();
            list.add(obj("id", b.get("id").getAsString(), "title", b.get("title").getAsString(), "type", b.get("type").getAsString(),
                    "rateValue", b.get("rateValue").getAsString(), "minInvest", b.get("minInvest").getAsString(),
                    "loanDeadline", b.get("loanDeadline").getAsString() + b.get("deadlineUnit").getAsString(),
                    "investTime", b.get("investTime").getAsString(), "state", available(b).signum() > 0 ? "投标中" : "已满标",
                    "isFull", isFull(b), "ratio", ratio(b), "count", buyers(st, b.get("id").getAsString()).get("count").getAsString(),
                    "repaymentType", b.get("repaymentType").getAsString(), "isGreenHandBid", b.get("greenHand").getAsString(),
                    "isActivityBid", b.get("activity").getAsString(), "isEGBid", b.get("eg").getAsString()));
        }
        return obj("list", list);
    }

    static JsonObject bidDetail(JsonObject st, JsonObject b) {
        JsonArray protocols = new JsonArray();
        for (JsonElement p : b.getAsJsonArray("protocol")) {
            protocols.add(obj("id", p.getAsJsonObject().get("id").getAsString(), "title", p.getAsJsonObject().get("title").getAsString()));
        }
        return obj("id", b.get("id").getAsString(), "rateValue", b.get("rateValue").getAsString(),
                "deadlineUnit", b.get("deadlineUnit").getAsString(), "loanDeadline", b.get("loanDeadline").getAsString(),
                "availablenum", available(b).toPlainString(), "ratio", ratio(b), "loanNum", b.get("loanNum").getAsString(),
                "count", buyers(st, b.get("id").getAsString()).get("count").getAsString(), "minInvest", b.get("minInvest").getAsString(),
                "maxInvest", b.get("maxInvest").getAsString(), "startTime", LocalDate.now().plusDays(1).toString(),
                "repaymentType", b.get("repaymentType").getAsString(), "interestType", b.get("interestType").getAsString(),
                "loanDescribe", b.get("loanDescribe").getAsString(), "bzfs", b.get("bzfs").getAsString(), "shortDesc", b.get("shortDesc").getAsString(),
                "activityTime", b.get("activityTime").getAsString(), "loanDeadlineDate", "随时转出", "protocol", protocols);
    }

    /** cardList: how a purchase of amount can be paid; the wallet's balance, when it covers the amount. */
    static JsonObject payWays(JsonObject a, String amount) {
        BigDecimal num = money(amount), balance = money(a.get("balance").getAsString());
        JsonArray data = new JsonArray();
        data.add(obj("title", "账户余额", "desc", "可用余额" + balance.toPlainString() + "元", "type", "1",
                "enable", String.valueOf(num != null && num.compareTo(balance) <= 0), "maxAmount_abc", balance.toPlainString(), "card", new JsonObject()));
        return obj("state", "SUCCESS", "maxAmount_acp", "20000", "data", data);
    }

    /**
     * The pay password arrives as the message code of the digits followed by the user name. The
     * finance wallet keeps the digits or, once they were set anew there (SaveNumPwActivity), the
     * message code of the digits followed by its login name (payPwdCode): the six digits are then found by
     * trying each, as this one stand-in serves both servers.
     */
    static boolean payPasswordMatches(StandInServer s, JsonObject a, String sent) {
        JsonObject finance = s.find("accounts", "phone", a.get("employeeNo").getAsString());
        if (finance == null || !finance.has("payPwd")) return false;
        String digits = digits(finance.get(finance.has("payPwdCode") ? "payPwdCode" : "payPwd").getAsString(), finance.get("loginName").getAsString());
        return digits != null && Codec.messageCode(digits + a.get("username").getAsString()).equals(sent);
    }

    static final Map<String, String> DIGITS = new HashMap<>();

    static String digits(String kept, String loginName) {
        if (!kept.matches("[0-9a-f]{32}")) return kept;
        return DIGITS.computeIfAbsent(kept + loginName, k -> {
            for (int i = 0; i < 1000000; i++) {
                String d = String.format("%06d", i);
                if (Codec.messageCode(d + loginName).equals(kept)) return d;
            }
            return null;
        });
    }

    /** The amount rules of a purchase: minimum, maximum, what is left, and whole hundreds for a fixed term. */
    static String refusal(JsonObject b, BigDecimal num) {
        if (num == null) return "请输入正确的金额";
        if (num.compareTo(money(b.get("minInvest").getAsString())) < 0) return "输入金额不能低于起投额度";
        if (num.compareTo(money(b.get("maxInvest").getAsString())) > 0) return "投资额度不能超过最大投资额度";
        if (num.compareTo(available(b)) > 0) return "您投资的金额不能大于" + available(b).toPlainString() + "元";
        if ("定期".equals(b.get("type").getAsString()) && num.remainder(BigDecimal.valueOf(100)).signum() != 0) return "投资额度必须是100.00的整数倍";
        return null;
    }

    /** invest: buyType 1 pays from the balance; 3 opens a UnionPay order that stays unpaid until paid there. */
    static JsonObject invest(StandInServer s, JsonObject st, JsonObject a, Call c) {
        if (!payPasswordMatches(s, a, c.p("payPassword"))) return obj("state", "fail", "msg", "支付密码错误");
        JsonObject b = byId(st.getAsJsonArray("bids"), c.p("bidId"));
        if (b == null) return obj("state", "fail", "msg", "产品不存在");
        BigDecimal num = money(c.p("num"));
        String refused = refusal(b, num);
        if (refused != null) return obj("state", "fail", "msg", refused);
        if ("3".equals(c.p("buyType"))) {
            JsonArray orders = st.has("orders") ? st.getAsJsonArray("orders") : new JsonArray();
            st.add("orders", orders);
            String orderNo = "U" + System.currentTimeMillis() + orders.size();
            orders.add(obj("orderNo", orderNo, "username", a.get("username").getAsString(), "bidId", b.get("id").getAsString(),
                    "money", num.toPlainString(), "status", "unpaid"));
            return obj("state", "success", "orderNo", orderNo, "profitDate", LocalDate.now().plusDays(1).toString(), "endDate", end(b).toString());
        }
        if (!"1".equals(c.p("buyType"))) return obj("state", "fail", "msg", "不支持的支付方式");
        if (num.compareTo(money(a.get("balance").getAsString())) > 0) return obj("state", "fail", "msg", "账户余额不足");
        add(a, "balance", num.negate());
        JsonObject in = buy(st, a, b, num, true);
        return obj("state", "success", "profitDate", in.get("profitTime").getAsString(), "endDate", endDate(in));
    }

    /** The end of a fixed term; "null", the text ResultDetialActivity checks, for a demand product. */
    static String endDate(JsonObject in) {
        return in.get("endDate").getAsString().isEmpty() ? "null" : in.get("endDate").getAsString();
    }

    /** investEGForBid: a purchase paid with the wallet's vouchers. */
    static JsonObject investWithVouchers(JsonObject st, JsonObject a, Call c) {
        JsonObject b = byId(st.getAsJsonArray("bids"), c.p("bidId"));
        BigDecimal num = money(c.p("num"));
        if (b == null || num == null) return obj("state", "false", "msg", "产品不存在");
        if (num.compareTo(money(a.get("vouchers").getAsString())) > 0) return obj("state", "false", "msg", "理财券不足");
        String refused = refusal(b, num);
        if (refused != null) return obj("state", "false", "msg", refused);
        add(a, "vouchers", num.negate());
        JsonObject in = buy(st, a, b, num, false);
        in.addProperty("vouchers", true);
        return obj("state", "true", "profitDate", in.get("profitTime").getAsString(), "endDate", endDate(in));
    }

    static LocalDate end(JsonObject b) {
        int n = Integer.parseInt(b.get("loanDeadline").getAsString());
        return "月".equals(b.get("deadlineUnit").getAsString()) ? LocalDate.now().plusDays(1).plusMonths(n) : LocalDate.now().plusDays(1 + n);
    }

    /** Records a purchase: the product sells num more, the wallet holds a new investment. */
    static JsonObject buy(JsonObject st, JsonObject a, JsonObject b, BigDecimal num, boolean paidFromBalance) {
        b.addProperty("sold", money(b.get("sold").getAsString()).add(num).toPlainString());
        String now = now();
        st.getAsJsonArray("investors").add(obj("bidId", b.get("id").getAsString(), "NAME", a.get("name").getAsString(),
                "unitshortname", a.get("unit").getAsString(), "investNum", num.toPlainString(), "createTime", now));
        JsonArray invests = a.getAsJsonArray("invests");
        JsonObject in = obj("id", String.valueOf(801 + invests.size()), "bidId", b.get("id").getAsString(),
                "type", "定期".equals(b.get("type").getAsString()) ? "1" : "2", "investNum", num.toPlainString(), "money", num.toPlainString(),
                "createTime", now, "profitTime", LocalDate.now().plusDays(1).toString(),
                "endDate", "定期".equals(b.get("type").getAsString()) ? end(b).toString() : "", "state", "1", "out", "0.00", "rewarded", false);
        invests.add(in);
        record(a, paidFromBalance ? "1" : "", "BUY", "-", num, "购买" + b.get("title").getAsString(), b.get("id").getAsString());
        return in;
    }

    /**
     * completeRed (campaign "red") and completeNewYearEG ("eg"): 1% of the latest unrewarded
     * purchase of such a product, once: a red packet into the balance, or vouchers.
     */
    static JsonObject reward(JsonObject st, JsonObject a, String campaign) {
        JsonArray invests = a.getAsJsonArray("invests");
        for (int i = invests.size() - 1; i >= 0; i--) {
            JsonObject in = invests.get(i).getAsJsonObject();
            JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
            if (in.get("rewarded").getAsBoolean() || !campaign.equals(b.get("campaign").getAsString())) continue;
            in.addProperty("rewarded", true);
            BigDecimal num = money(in.get("money").getAsString()).divide(BigDecimal.valueOf(100), 2, RoundingMode.DOWN);
            if ("eg".equals(campaign)) {
                add(a, "vouchers", num);
            } else {
                add(a, "balance", num);
                record(a, "4", "", "+", num, "红包", in.get("bidId").getAsString());
            }
            return obj("flag", "success", "num", num.toPlainString());
        }
        return obj("flag", "fail");
    }

    static boolean holding(JsonObject in) {
        return "1".equals(in.get("state").getAsString());
    }

    /** Days from the interest date up to today, at least 0. */
    static long daysHeld(JsonObject in) {
        return Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(in.get("profitTime").getAsString()), LocalDate.now()));
    }

    /** The profit earned so far: the yearly rate over the days held; none once cashed out. */
    static BigDecimal profit(JsonObject st, JsonObject in) {
        if (!holding(in)) return BigDecimal.ZERO.setScale(2);
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        return money(in.get("investNum").getAsString()).multiply(money(b.get("rateValue").getAsString()))
                .multiply(BigDecimal.valueOf(daysHeld(in))).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    /** Yesterday's profit: one day of profit() for an investment already earning yesterday. */
    static BigDecimal yesterday(JsonObject st, JsonObject in) {
        if (!holding(in) || daysHeld(in) < 1) return BigDecimal.ZERO.setScale(2);
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        return money(in.get("investNum").getAsString()).multiply(money(b.get("rateValue").getAsString()))
                .divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN);
    }

    /**
     * The profit at the end of a fixed term, as the purchase page works it out: the amount times the
     * term times the yearly rate, over 36500 for a term in days, else over 1200 for one in months
     * (a demand product: of one year).
     */
    static BigDecimal expected(JsonObject st, JsonObject in) {
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        boolean fixed = !in.get("endDate").getAsString().isEmpty();
        long term = fixed ? Long.parseLong(b.get("loanDeadline").getAsString()) : 365;
        int per = fixed && !"天".equals(b.get("deadlineUnit").getAsString()) ? 1200 : 36500;
        return money(in.get("investNum").getAsString()).multiply(money(b.get("rateValue").getAsString()))
                .multiply(BigDecimal.valueOf(term)).divide(BigDecimal.valueOf(per), 2, RoundingMode.DOWN);
    }

    /** What my investments show as the profit: the expected one of a fixed investment, else that earned so far. */
    static BigDecimal shown(JsonObject st, JsonObject in) {
        return "1".equals(in.get("type").getAsString()) ? expected(st, in) : profit(st, in);
    }

    static String daysLeft(JsonObject in) {
        String end = in.get("endDate").getAsString();
        return end.isEmpty() ? "0" : String.valueOf(ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end)));
    }

    static JsonObject row(JsonObject st, JsonObject in) {
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        return obj("id", in.get("id").getAsString(), "profit", shown(st, in).toPlainString(), "actualProfit", profit(st, in).toPlainString(),
                "title", b.get("title").getAsString(), "investNum", in.get("investNum").getAsString(), "endDate", daysLeft(in),
                "type", in.get("type").getAsString(), "state", in.get("state").getAsString());
    }

    /** myFinanceCenter: the totals of the wallet's investments and a page of those held. */
    static JsonObject financeCenter(JsonObject st, JsonObject a, Call c) {
        BigDecimal held = BigDecimal.ZERO, current = BigDecimal.ZERO, regular = BigDecimal.ZERO, predict = BigDecimal.ZERO, yesterday = BigDecimal.ZERO;
        for (JsonElement e : a.getAsJsonArray("invests")) {
            JsonObject in = e.getAsJsonObject();
            BigDecimal p = profit(st, in);
            yesterday = yesterday.add(yesterday(st, in));
            if ("2".equals(in.get("type").getAsString())) current = current.add(p);
            else regular = regular.add(p);
            if (holding(in)) {
                held = held.add(money(in.get("investNum").getAsString()));
                predict = predict.add(money(in.get("investNum").getAsString()).multiply(money(byId(st.getAsJsonArray("bids"),
                        in.get("bidId").getAsString()).get("rateValue").getAsString())).divide(BigDecimal.valueOf(36500), 2, RoundingMode.DOWN));
            }
        }
        JsonObject out = invests(st, a, c, true);
        BigDecimal total = current.add(regular);
        return obj("currentTotal ", current.toPlainString(), "regularTotal", regular.toPlainString(), "yesterDayProfit", yesterday.toPlainString(),
                "predictProfit", predict.toPlainString(), "realPrfit", yesterday.toPlainString(), "financeAccount", held.toPlainString(),
                "total", total.toPlainString(), "financeList", out.get("rows"));
    }

    /** The investments held (current) or ended (history), newest first, a page at a time (currentPage from 0). */
    static JsonObject invests(JsonObject st, JsonObject a, Call c, boolean current) {
        JsonArray all = a.getAsJsonArray("invests"), rows = new JsonArray();
        int size = Math.max(1, Finance.parseInt(c.p("pageSize"), 10)), skip = Math.max(0, Finance.parseInt(c.p("currentPage"), 0)) * size;
        for (int i = all.size() - 1; i >= 0 && rows.size() < size; i--) {
            JsonObject in = all.get(i).getAsJsonObject();
            if (holding(in) != current) continue;
            if (skip-- > 0) continue;
            rows.add(row(st, in));
        }
        return obj("rows", rows);
    }

    /**
     * isFull as an investment's detail reads it: "1" while its fixed-term product still takes
     * purchases, which keeps the investment from early cash-out; "0" once sold out, or for demand.
     */
    static String selling(JsonObject b) {
        return "1".equals(isFull(b)) && available(b).signum() > 0 ? "1" : "0";
    }

    /** myFinanceCenter/invest: one investment with its product, as MyManageMoneyDetialToActivity reads it. */
    static JsonObject investDetail(JsonObject st, JsonObject in) {
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        boolean demand = "2".equals(in.get("type").getAsString());
        JsonObject record = obj("type", in.get("type").getAsString(), "bidId", b.get("id").getAsString(), "id", in.get("id").getAsString(),
                "state", in.get("state").getAsString(), "rateValue", b.get("rateValue").getAsString(), "loanDeadline", b.get("loanDeadline").getAsString(),
                "deadlineUnit", b.get("deadlineUnit").getAsString(), "loanNum", b.get("loanNum").getAsString(), "endDate", in.get("endDate").getAsString(),
                "title", b.get("title").getAsString(), "investNum", in.get("investNum").getAsString(), "createTime", in.get("createTime").getAsString(),
                "profitTime", in.get("profitTime").getAsString(), "repaymentType", b.get("repaymentType").getAsString(),
                "interestType", b.get("interestType").getAsString(), "bzfs", b.get("bzfs").getAsString());
        JsonArray protocols = new JsonArray();
        for (JsonElement p : b.getAsJsonArray("protocol")) {
            protocols.add(obj("id", p.getAsJsonObject().get("id").getAsString(), "title", p.getAsJsonObject().get("title").getAsString()));
        }
        String state = !holding(in) ? ("3".equals(in.get("state").getAsString()) ? "3" : "4") : demand ? "2" : "1";
        return obj("state", "SUCCESS", "bidBuy", available(b).signum() > 0 ? "1" : "0", "investSate", state,
                "bid", obj("isActivityBid", b.get("activity").getAsString(), "isGreenHandBid", b.get("greenHand").getAsString(),
                        "avaiMoney", available(b).toPlainString(), "loanDescribe", b.get("loanDescribe").getAsString(),
                        "minInvest", b.get("minInvest").getAsString()),
                "isFull", selling(b), "ratio", ratio(b), "isEGBid", b.get("eg").getAsString(), "record", record, "totalProfit", shown(st, in).toPlainString(),
                "yesterdayProfit", yesterday(st, in).toPlainString(), "endDate", daysLeft(in), "protocolList", protocols);
    }

    /**
     * applyToWallet (card null) and apply: cash amt of an investment out to the wallet's balance or
     * to the salary card. A demand investment may be cashed in part; a fixed one only whole.
     */
    static JsonObject cashOut(StandInServer s, JsonObject st, JsonObject a, Call c, JsonObject card) {
        if (!payPasswordMatches(s, a, c.p("password"))) return obj("flag", "NO", "msg", "交易密码错误");
        JsonObject in = byId(a.getAsJsonArray("invests"), c.p("source"));
        if (in == null || !holding(in)) return obj("flag", "NO", "msg", "投资记录不存在");
        BigDecimal amt = money(c.p("amt")), principal = money(in.get("investNum").getAsString()), profit = profit(st, in);
        if (amt == null || amt.signum() <= 0) return obj("flag", "NO", "msg", "提现金额必须大于0元");
        boolean demand = "2".equals(in.get("type").getAsString());
        if (demand ? amt.compareTo(principal) > 0 : amt.compareTo(principal.add(profit)) != 0) return obj("flag", "NO", "msg", "提现金额不能大于投资额度");
        BigDecimal left = demand ? principal.subtract(amt) : BigDecimal.ZERO, out = money(in.get("out").getAsString());
        // Once all of it is out, the investment keeps showing what was invested: its holding and what left it before.
        in.addProperty("investNum", (left.signum() > 0 ? left : principal.add(out)).toPlainString());
        in.addProperty("out", out.add(amt).toPlainString());
        if (left.signum() == 0) in.addProperty("state", demand ? "4" : "3");
        JsonObject b = byId(st.getAsJsonArray("bids"), in.get("bidId").getAsString());
        b.addProperty("sold", money(b.get("sold").getAsString()).subtract(demand ? amt : principal).toPlainString());
        if (card == null) {
            add(a, "balance", amt);
            record(a, "3", "WITHDRAW", "+", amt, b.get("title").getAsString() + "转出到钱包", b.get("id").getAsString());
        } else {
            record(a, "", "WITHDRAW", "+", amt, b.get("title").getAsString() + "转出到" + card.get("bankcardbank").getAsString(), b.get("id").getAsString());
        }
        return obj("flag", "YES");
    }

    /**
     * An entry of the wallet's records: costType is the kind of balance change it is (COST_TYPES;
     * "" when the balance is untouched), trade the kind of product trade (TRADE_TYPES; "" for none).
     */
    static void record(JsonObject a, String costType, String trade, String sign, BigDecimal money, String title, String bidId) {
        JsonArray records = a.getAsJsonArray("records");
        records.add(obj("id", String.valueOf(records.size() + 1), "costType", costType, "trade", trade, "sign", sign,
                "money", money.toPlainString(), "title", title, "bidId", bidId, "time", now(), "balance", a.get("balance").getAsString(),
                "orderNo", "W" + System.currentTimeMillis() + records.size()));
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    static void add(JsonObject a, String field, BigDecimal by) {
        a.addProperty(field, money(a.get(field).getAsString()).add(by).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    /** An amount of money to two places, or null when the text is no number. */
    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
