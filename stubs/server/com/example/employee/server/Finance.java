package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import static com.example.employee.server.StandInServer.obj;

/**
 * Stand-in for the finance server's paths (/mobile/app/..., com.sytalix.finance.base.G), written
 * from their callers: the token and log-in that the home screen's wallet tile fetches
 * (EmToFinanceTool), and the wallet's basics: the account (MineFragment), unread messages
 * (MainActivity), the pay password and a withdrawal to a bank card (WithdrawActivity), the bills
 * (mine/bill), a recharge from a bound card or through the UnionPay page (RechargeActivity), the
 * savings products and their purchase (fiance/), the bank cards (mine/bank) and the salary
 * (mine/salary). Answers in the
 * envelope HttpTool unwraps: state "000000" and a body, or another state and a message. The seed's
 * "accounts" are the wallets, keyed by employee number; "products", "banks" and "areas" are shared.
 */
class Finance {
    static final String OK = "000000";
    static void register(StandInServer s) {
        s.on("/mobile/app/init", c -> init(s));
        s.on("/mobile/app/login", c -> login(s, c));
        s.on("/mobile/app/account/user", c -> wallet(s, c, a -> ok(view(a))));
        s.on("/mobile/app/account/message/count", c -> wallet(s, c, a -> ok(obj("unread", unread(a)))));
        s.on("/mobile/app/judgePayPwd", c -> wallet(s, c, a -> ok(obj("flag", a.has("payPwd") ? "1" : "0"))));
        s.on("/mobile/app/checkPayPwd", c -> wallet(s, c, a -> payPwdMatches(a, c.p("payPwd"))
                ? ok(obj("flag", "1")) : refuse("100201", "支付密码错误")));
        s.on("/mobile/app/bankCard/getBankToWithdraw", c -> wallet(s, c, a -> ok(cardsOfType(a, c.p("type")))));
        s.on("/mobile/app/withdraw/insert", c -> wallet(s, c, a -> withdraw(a, c)));
        s.on("/mobile/app/account/queryBills", c -> wallet(s, c, a -> bills(s, a, c)));
        s.on("/mobile/app/ccbShowDetail", c -> wallet(s, c, a -> {
            JsonObject bill = byId(a.getAsJsonArray("bills"), c.p("id"));
            if (bill == null) return refuse("100301", "账单不存在");
            JsonObject shown = bill.deepCopy();
            shown.add("status", bill.get("type"));
            return ok(shown);
        }));
        s.on("/mobile/app/bankCard/queryBankreCharge", c -> wallet(s, c, a -> ok(a.getAsJsonArray("cards"))));
        s.on("/mobile/app/recharge/abcSms", c -> wallet(s, c, a -> rechargeOrder(a, c)));
        s.on("/mobile/app/recharge/abcPay", c -> wallet(s, c, a -> rechargeByCard(a, c)));
        s.on("/mobile/app/recharge/ccbPay", c -> wallet(s, c, a -> unionPayOrder(s, a, c)));
        s.on("/mobile/app/recharge/ccbPayResult", c -> wallet(s, c, a -> {
            JsonObject order = byId(a.getAsJsonArray("orders"), c.p("orderNo"));
            return order == null ? refuse("100401", "订单不存在") : ok(obj("status", order.get("status").getAsString(),
                    "actualMoney", "paid".equals(order.get("status").getAsString()) ? order.get("money").getAsString() : "0.00"));
        }));
        s.on("/mobile/pay", c -> "<html><body>银联支付：订单" + c.p("orderNo") + "未支付</body></html>");
        s.on("/mobile/app/financePro", c -> ok(obj("rows", products(s, c))));
        s.on("/mobile/app/productDetail", c -> product(s, c.p("loanId")));
        s.on("/mobile/app/invest", c -> wallet(s, c, a -> {
            JsonObject p = byId(s.all("products"), c.p("loanId"));
            return p == null || !"0".equals(p.get("loanStatus").getAsString()) ? refuse("100501", "产品不可购买") : ok(obj("loanId", c.p("loanId")));
        }));
        s.on("/mobile/app/invest/pay", c -> wallet(s, c, a -> invest(s, a, c)));
        s.on("/mobile/app/bankCard/queryBankCardList", c -> wallet(s, c, a -> ok(a.getAsJsonArray("cards"))));
        s.on("/mobile/app/bank/queryBankList", c -> ok(obj("rows", s.all("banks"))));
        s.on("/mobile/app/area/getLevelList", c -> ok(areas(s, c.p("areaCode"))));
        s.on("/mobile/app/bankCard/addBankCard", c -> wallet(s, c, a -> addCard(s, a, c)));
        s.on("/mobile/app/getEmpSalarys", c -> wallet(s, c, a -> {
            JsonArray paid = a.getAsJsonArray("salaries");
            return ok(paid.size() == 0 ? new JsonObject() : paid.get(paid.size() - 1));
        }));
        s.on("/mobile/app/invest/count", c -> wallet(s, c, a -> investCount(s)));
        s.on("/mobile/app/sendVerification", c -> wallet(s, c, a -> sendCode(s, a, c)));
        s.on("/mobile/app/checkVerification", c -> wallet(s, c, a -> checkCode(s, a, c)));
        s.on("/mobile/app/protocol/getHomeRate", c -> homeRate(s));
        s.on("/mobile/app/protocol/getList", c -> ok(obj("rows", page(protocols(s, c.p("programaId")), c))));
        s.on("/mobile/app/protocol/protocolDetail", c -> protocol(s, c));
        s.on("/mobile/app/protocol/likeContent", c -> wallet(s, c, a -> like(s, a, c.p("contentId"))));
        s.on("/mobile/app/account/balance", c -> wallet(s, c, a -> ok(obj("balance", a.get("balance").getAsString()))));
        s.on("/mobile/app/account/currentTotal", c -> wallet(s, c, a -> ok(obj("liveHold", view(a).get("totalLiveMoney").getAsString(), "allIncome", "0.00"))));
        s.on("/mobile/app/account/currentList", c -> wallet(s, c, a -> ok(obj("rows", page(currentList(s, a, c.p("type")), c)))));
        s.on("/mobile/app/account/regularTotal", c -> wallet(s, c, a -> regularTotal(s, a)));
        s.on("/mobile/app/account/regularList", c -> wallet(s, c, a -> ok(obj("rows", page(regularList(s, a, c.p("type")), c)))));
        s.on("/mobile/app/account/dot", c -> wallet(s, c, a -> {
            a.addProperty("0".equals(c.p("type")) ? "isRegularChange" : "isWagesChange", "0");
            return ok(obj());
        }));
        s.on("/mobile/app/live/getLiveLoans", c -> wallet(s, c, a -> ok(page(currentList(s, a, ""), c))));
        s.on("/mobile/app/withdraw/live", c -> wallet(s, c, a -> liveOut(s, a, c)));
        s.on("/mobile/app/bankCard/deleteBankCard", c -> wallet(s, c, a -> deleteCard(a, c.p("bankCardId"))));
        s.on("/mobile/app/bankCard/unbindBankCard", c -> wallet(s, c, a -> bindCard(a, c.p("id"), "")));
        s.on("/mobile/app/bankCard/bindBankCard", c -> wallet(s, c, a -> checked(s, a, "binding_bank")
                ? bindCard(a, c.p("id"), c.p("type")) : refuse("100301", "请先验证短信验证码")));
        s.on("/mobile/app/searchAbcSign", c -> wallet(s, c, a -> {
            JsonObject card = byId(a.getAsJsonArray("cards"), c.p("bankCardId"));
            if (card == null) return refuse("100204", "银行卡不存在");
            return card.has("signed") ? refuse("100418", "尾号" + last4(card) + "的卡已签约，授权您的账户从该卡扣款") : refuse("100405", "银行卡未签约");
        }));
        s.on("/mobile/app/doAbcSign", c -> wallet(s, c, a -> abcSign(s, a, c)));
        s.on("/mobile/app/cancelAbcsign", c -> wallet(s, c, a -> {
            for (JsonElement e : a.getAsJsonArray("cards")) {
                if (e.getAsJsonObject().get("bankNo").getAsString().equals(c.p("bankCardNo")) && e.getAsJsonObject().remove("signed") != null) {
                    return obj("state", OK, "body", "", "message", "解约成功");
                }
            }
            return refuse("100406", "该卡未签约");
        }));
        s.on("/mobile/app/setPayPwd", c -> wallet(s, c, a -> newPayPwd(s, a, "set_cash_password_by_mobile", c.p("payPwd"))));
        s.on("/mobile/app/resetPayPwd", c -> wallet(s, c, a -> newPayPwd(s, a, "find_cash_password_by_mobile", c.p("newPayPwd"))));
        s.on("/mobile/app/empSalaryDetail", c -> wallet(s, c, a -> salary(a, c.p("id"))));
        s.on("/mobile/app/empSalaryDetailOfNew", c -> wallet(s, c, a -> salary(a, c.p("id"))));
        s.on("/mobile/app/queryEmpSalarys", c -> wallet(s, c, a -> ok(page(salaries(a, c), c))));
        s.on("/mobile/app/sumSalary", c -> wallet(s, c, a -> {
            BigDecimal sum = BigDecimal.ZERO;
            for (JsonElement e : salaries(a, c)) sum = sum.add(new BigDecimal(e.getAsJsonObject().get("actualSalary").getAsString()));
            return ok(obj("sumSalary", sum.setScale(2, RoundingMode.HALF_UP).toPlainString()));
        }));
        s.on("/mobile/app/invest/record", c -> wallet(s, c, a -> ok(obj("rows", page(investCount(s).getAsJsonObject("body").getAsJsonArray("rows"), c)))));
        s.on("/mobile/app/account/message", c -> wallet(s, c, a -> {
            JsonArray rows = new JsonArray();
            JsonArray all = a.getAsJsonArray("messages");
            for (int i = all.size() - 1; i >= 0; i--) rows.add(message(all.get(i).getAsJsonObject()));
            return ok(obj("rows", page(rows, c)));
        }));
        s.on("/mobile/app/account/message/detail", c -> wallet(s, c, a -> {
            JsonObject m = byId(a.getAsJsonArray("messages"), c.p("id"));
            if (m == null) return refuse("100701", "消息不存在");
            m.addProperty("read", true);
            return ok(message(m));
        }));
        s.on("/mobile/app/changeJrPayPwd", c -> wallet(s, c, a -> newPayPwd(s, a, "set_cash_password_by_mobile", c.p("payPwd"))));
    }

    /** The SMS codes sent (key: phone and type), and the ones checked (key + ":ok"). */
    static JsonObject codes(StandInServer s) {
        if (!s.state.has("financeCodes")) s.state.add("financeCodes", new JsonObject());
        return s.state.getAsJsonObject("financeCodes");
    }

    /** sendVerification: a code of the given type sent to the wallet's own phone. */
    static Object sendCode(StandInServer s, JsonObject a, Call c) {
        String key = a.get("phone").getAsString() + ":" + c.p("type");
        codes(s).addProperty(key, String.format("%06d", new Random().nextInt(1000000)));
        codes(s).remove(key + ":ok");
        return ok(obj());
    }

    /** checkVerification: the code last sent for the type; a right one is remembered as checked. */
    static Object checkCode(StandInServer s, JsonObject a, Call c) {
        String key = a.get("phone").getAsString() + ":" + c.p("type");
        if (!codes(s).has(key) || !codes(s).get(key).getAsString().equals(c.p("verifyCode"))) return refuse("100301", "验证码不正确");
        codes(s).addProperty(key + ":ok", true);
        return ok(obj());
    }

    /** True once a code of the type was checked for the wallet's phone; it is then used up. */
    static boolean checked(StandInServer s, JsonObject a, String type) {
        return codes(s).remove(a.get("phone").getAsString() + ":" + type + ":ok") != null;
    }

    /** invest/count: how many purchases the products have had, and the wallets' latest ones. */
    static JsonObject investCount(StandInServer s) {
        int n = 0;
        for (JsonElement p : s.all("products")) n += p.getAsJsonObject().getAsJsonArray("investors").size();
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.all("accounts")) {
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("invests")) {
                JsonObject in = i.getAsJsonObject();
                rows.add(obj("name", e.getAsJsonObject().get("name").getAsString(), "money", in.get("money").getAsString(),
                        "operateTime", in.get("day").getAsString()));
            }
        }
        return ok(obj("investCount", n, "rows", rows));
    }

    interface Wallet {
        Object answer(JsonObject account) throws Exception;
    }

    /** Answers for the wallet the call's token has logged into; any other token must log in again. */
    static Object wallet(StandInServer s, Call c, Wallet then) throws Exception {
        String phone = s.tokens.get(c.p("token"));
        if (phone == null || phone.isEmpty()) return refuse("100101", "登录已失效，请重新登录");
        return then.answer(s.find("accounts", "phone", phone));
    }

    /** The account as the app's UserBean reads it, without what stays on the server. */
    static JsonObject view(JsonObject a) {
        JsonObject user = a.deepCopy();
        for (String k : new String[]{"authorized", "payPwd", "cards", "messages", "bills", "orders", "invests", "salaries", "payPwdCode", "liveOuts"}) user.remove(k);
        user.addProperty("totalFixMoney", sum(a.getAsJsonArray("invests"), "0").toPlainString());
        user.addProperty("totalLiveMoney", sum(a.getAsJsonArray("invests"), "1").subtract(sum(a.getAsJsonArray("liveOuts"), "1")).toPlainString());
        return user;
    }

    static int unread(JsonObject a) {
        int n = 0;
        for (JsonElement m : a.getAsJsonArray("messages")) if (!m.getAsJsonObject().get("read").getAsBoolean()) n++;
        return n;
    }

    /**
     * The pay password arrives as DialogTool sends it: the message code of the digits and the login
     * name, checked against the one a change stored, else against the seed's digits.
     */
    static boolean payPwdMatches(JsonObject a, String sent) {
        return a.has("payPwd") && (a.has("payPwdCode") ? a.get("payPwdCode").getAsString()
                : Codec.messageCode(a.get("payPwd").getAsString() + a.get("loginName").getAsString())).equals(sent);
    }

    /** withdraw/insert: moves withdrawMoney from the balance to the chosen card, never beyond the balance. */
    static Object withdraw(JsonObject a, Call c) {
        BigDecimal money, balance = new BigDecimal(a.get("balance").getAsString());
        try {
            money = new BigDecimal(c.p("withdrawMoney")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return refuse("100202", "提现金额有误");
        }
        if (money.signum() <= 0 || money.compareTo(balance) > 0) return refuse("100203", "可转额度不足");
        JsonObject card = null;
        for (JsonElement e : a.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.p("bankCardId"))) card = e.getAsJsonObject();
        }
        if (card == null) return refuse("100204", "银行卡不存在");
        add(a, "balance", money.negate());
        add(a, "allAccount", money.negate());
        add(a, "withdrawSuccess", money);
        String day = LocalDate.now().toString();
        bill(a, "2", "-", money, "提现成功", card.get("bankName").getAsString());
        return ok(obj("day", day, "money", money.toPlainString()));
    }

    static void add(JsonObject a, String field, BigDecimal by) {
        a.addProperty(field, new BigDecimal(a.get(field).getAsString()).add(by).setScale(2, RoundingMode.HALF_UP).toPlainString());
    }

    static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    /**
     * A done entry of the wallet's bills: model is the bill kind that queryBills' billModel names in
     * its hundreds (1 recharge, 2 withdrawal, 4 savings), type the state the lists show. Answers the entry, to
     * which a purchase adds its product's loanType (invest).
     */
    static JsonObject bill(JsonObject a, String model, String sign, BigDecimal money, String type, String typeName) {
        JsonArray bills = a.getAsJsonArray("bills");
        JsonObject b = obj("id", String.valueOf(bills.size() + 1), "model", model, "status", "1", "sign", sign,
                "money", money.toPlainString(), "type", type, "typeName", typeName,
                "operateTime", LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        bills.add(b);
        return b;
    }

    /**
     * queryBills: billModel "K00" lists all bills of kind K, "K01" the done ones, "K02" the failed; for the savings
     * bills (kind 4) "401" the fixed purchases and "402" the demand ones (loanType "0" and "1"); newest first.
     * The totals beside them: recharged, withdrawn, the fixed (regular) and demand (live) holdings and the one
     * chosen (investPart: "401" fixed, "402" demand, else both), the interest of fixed purchases paid back
     * (income) and, for the repay bills (kind 7), what the wallet's loan users have repaid (money).
     */
    static Object bills(StandInServer s, JsonObject a, Call c) {
        String model = c.p("billModel");
        String kind = model.length() == 3 ? model.substring(0, 1) : "";
        String status = model.endsWith("00") ? "" : model.substring(Math.max(0, model.length() - 1));
        // The last digit picks the savings bills' product kind (1 fixed, 2 demand) and the other bills' state.
        String field = "4".equals(kind) ? "loanType" : "status", value = "4".equals(kind) ? String.valueOf(parseInt(status, 0) - 1) : status;
        JsonArray all = a.getAsJsonArray("bills"), rows = new JsonArray();
        BigDecimal recharge = BigDecimal.ZERO, withdraw = BigDecimal.ZERO;
        List<JsonObject> found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if ("1".equals(b.get("status").getAsString())) {
                if ("1".equals(b.get("model").getAsString())) recharge = recharge.add(new BigDecimal(b.get("money").getAsString()));
                if ("2".equals(b.get("model").getAsString())) withdraw = withdraw.add(new BigDecimal(b.get("money").getAsString()));
            }
            if (b.get("model").getAsString().equals(kind) && (status.isEmpty() || b.get(field).getAsString().equals(value))) found.add(b);
        }
        int begin = parseInt(c.p("begin"), 0), n = parseInt(c.p("rows"), 10);
        for (int i = begin; i < Math.min(found.size(), begin + n); i++) rows.add(found.get(i));
        JsonObject fixed = ((JsonObject) regularTotal(s, a)).getAsJsonObject("body");
        BigDecimal regular = new BigDecimal(fixed.get("investHold").getAsString()), live = new BigDecimal(view(a).get("totalLiveMoney").getAsString());
        JsonObject incidental = obj("recharge", recharge.toPlainString(), "withdraw", withdraw.toPlainString(), "regular", regular.toPlainString(),
                "live", live.toPlainString(), "investPart", ("401".equals(model) ? regular : "402".equals(model) ? live : regular.add(live)).toPlainString(),
                "income", fixed.get("complete").getAsString());
        if ("7".equals(kind)) {
            JsonObject loan = s.state.getAsJsonObject("loan");
            BigDecimal repaid = Loan.ZERO;
            for (JsonElement u : loan.getAsJsonArray("users")) {
                if (!a.get("id").equals(u.getAsJsonObject().get("accountId"))) continue;
                for (JsonObject r : Loan.mine(loan, "loanRecords", u.getAsJsonObject())) {
                    repaid = repaid.add(Loan.sum(r, "paidCapital")).add(Loan.sum(r, "paidInterest")).add(Loan.sum(r, "paidOverdueFee"));
                }
            }
            incidental.addProperty("money", repaid.toPlainString());
        }
        return ok(obj("rows", rows, "incidental", incidental));
    }

    static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static BigDecimal amount(String s) {
        try {
            BigDecimal m = new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
            return m.signum() > 0 ? m : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** abcSms: a recharge order from a bound card; the bank's SMS code for it is kept with the order. */
    static Object rechargeOrder(JsonObject a, Call c) {
        BigDecimal money = amount(c.p("rechargeMoney"));
        if (money == null) return refuse("100402", "充值金额有误");
        JsonObject card = byId(a.getAsJsonArray("cards"), c.p("bankCardId"));
        if (card == null) return refuse("100204", "银行卡不存在");
        JsonArray orders = a.getAsJsonArray("orders");
        String id = "R" + (orders.size() + 1);
        orders.add(obj("id", id, "money", money.toPlainString(), "bankCardId", card.get("id").getAsString(),
                "code", String.format("%06d", new Random().nextInt(1000000)), "status", "unpaid"));
        return ok(obj("id", id));
    }

    /** abcPay: the order is paid from the card when the SMS code and the amount match; the balance rises. */
    static Object rechargeByCard(JsonObject a, Call c) {
        JsonObject order = byId(a.getAsJsonArray("orders"), c.p("id"));
        if (order == null || !"unpaid".equals(order.get("status").getAsString())) return refuse("100401", "订单不存在");
        if (!order.get("code").getAsString().equals(c.p("certCode"))) return refuse("100403", "短信验证码错误");
        BigDecimal money = new BigDecimal(order.get("money").getAsString());
        if (!money.equals(amount(c.p("rechargeMoney")))) return refuse("100404", "充值金额与订单不符");
        order.addProperty("status", "paid");
        add(a, "balance", money);
        add(a, "allAccount", money);
        add(a, "rechargeTotal", money);
        bill(a, "1", "+", money, "充值成功", byId(a.getAsJsonArray("cards"), order.get("bankCardId").getAsString()).get("bankName").getAsString());
        return ok(obj("id", order.get("id").getAsString()));
    }

    /**
     * ccbPay: an order to pay on the UnionPay page, after the pay password. The page is a billing
     * service that can't be had: it takes no payment, so the order stays unpaid and the balance as it was.
     */
    static Object unionPayOrder(StandInServer s, JsonObject a, Call c) {
        if (!payPwdMatches(a, c.p("payPwd"))) return refuse("100201", "支付密码错误");
        BigDecimal money = amount(c.p("rechargeMoney"));
        if (money == null) return refuse("100402", "充值金额有误");
        JsonArray orders = a.getAsJsonArray("orders");
        String id = "U" + (orders.size() + 1);
        orders.add(obj("id", id, "money", money.toPlainString(), "status", "unpaid"));
        return ok(obj("url", s.url() + "/mobile/pay", "orderNo", id, "orderMoney", money.toPlainString(),
                "orderTime", LocalDate.now().toString(), "orderTitle", "钱包充值", "goPayType", "UnionPay",
                "buyerUserNameThirdSys", a.get("loginName").getAsString(), "buyerTrueNameThirdSys", a.get("name").getAsString()));
    }

    /** financePro: userType "0" lists the products on sale, "1" all of them; begin/rows page the list; realMoney is the money invested (the demand list's 已投). */
    static JsonArray products(StandInServer s, Call c) {
        JsonArray rows = new JsonArray();
        int begin = parseInt(c.p("begin"), 0), n = parseInt(c.p("rows"), 10), i = 0;
        for (JsonElement e : s.all("products")) {
            JsonObject p = e.getAsJsonObject();
            if ("0".equals(c.p("userType")) && !"0".equals(p.get("loanStatus").getAsString())) continue;
            if (!c.p("loanType").isEmpty() && !c.p("loanType").equals(p.get("loanType").getAsString())) continue;
            if (i++ >= begin && rows.size() < n) {
                rows.add(obj("id", p.get("id").getAsString(), "showName", p.get("showName").getAsString(),
                        "investRate", p.get("investRate").getAsString(), "startMoney", p.get("startInvestMoney").getAsString(),
                        "realMoney", invested(p).toPlainString(), "loanStatus", p.get("loanStatus").getAsString()));
            }
        }
        return rows;
    }

    /** The money invested in a product so far: its total less what remains. */
    static BigDecimal invested(JsonObject p) {
        return new BigDecimal(p.get("realMoney").getAsString()).subtract(new BigDecimal(p.get("remainMoney").getAsString())).setScale(2, RoundingMode.HALF_UP);
    }

    /** productDetail: the product as FianceDetialBean reads it; the status is shown as a word. */
    static Object product(StandInServer s, String id) {
        JsonObject p = byId(s.all("products"), id);
        if (p == null) return refuse("100501", "产品不存在");
        JsonObject d = p.deepCopy();
        d.remove("investors");
        BigDecimal total = new BigDecimal(p.get("realMoney").getAsString()), remain = new BigDecimal(p.get("remainMoney").getAsString());
        d.addProperty("loanStatus", "0".equals(p.get("loanStatus").getAsString()) ? "投标中" : "已售罄");
        d.addProperty("biddingProgress", total.subtract(remain).divide(total, 2, RoundingMode.DOWN).toPlainString());
        d.addProperty("totalInvestMan", p.getAsJsonArray("investors").size());
        d.addProperty("couldInvest", "0".equals(p.get("loanStatus").getAsString()) ? "Y" : "N");
        d.addProperty("isSell", "0".equals(p.get("loanStatus").getAsString()) ? "0" : "1");
        d.addProperty("loanId", id);
        d.addProperty("totalInvestMoney", total.subtract(remain).toPlainString());
        return ok(d);
    }

    /** invest/pay: pays investMoney for the product from the balance with the pay password. */
    static Object invest(StandInServer s, JsonObject a, Call c) {
        if (!payPwdMatches(a, c.p("payPwd"))) return refuse("100201", "支付密码错误");
        JsonObject p = byId(s.all("products"), c.p("loanId"));
        if (p == null || !"0".equals(p.get("loanStatus").getAsString())) return refuse("100501", "产品不可购买");
        BigDecimal money = amount(c.p("investMoney"));
        if (money == null || money.compareTo(new BigDecimal(p.get("startInvestMoney").getAsString())) < 0) {
            return refuse("100502", "购买金额不能低于起投金额");
        }
        BigDecimal remain = new BigDecimal(p.get("remainMoney").getAsString());
        if (money.compareTo(remain) > 0) return refuse("100503", "超出剩余可投金额");
        if (money.compareTo(new BigDecimal(a.get("balance").getAsString())) > 0) return refuse("100602", "余额不足");
        add(a, "balance", money.negate());
        add(a, "financeMoney", money);
        add(a, "totalFinanceMoney", money);
        add(p, "remainMoney", money.negate());
        if (remain.compareTo(money) == 0) p.addProperty("loanStatus", "1");
        if (!p.getAsJsonArray("investors").toString().contains("\"" + a.get("id").getAsString() + "\"")) {
            p.getAsJsonArray("investors").add(a.get("id").getAsString());
        }
        JsonArray invests = a.getAsJsonArray("invests");
        invests.add(obj("loanId", p.get("id").getAsString(), "money", money.toPlainString(), "day", LocalDate.now().toString(),
                "id", a.get("id").getAsString() + "-" + (invests.size() + 1), "loanType", p.get("loanType").getAsString(), "time", now()));
        bill(a, "4", "-", money, "购买成功", p.get("showName").getAsString()).add("loanType", p.get("loanType"));
        return ok(obj("loanId", p.get("id").getAsString(), "investMoney", money.toPlainString()));
    }

    /** getLevelList: the areas under areaCode ("000000": the provinces). */
    static JsonArray areas(StandInServer s, String parent) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.all("areas")) {
            if (e.getAsJsonObject().get("parent").getAsString().equals(parent)) rows.add(e);
        }
        return rows;
    }

    /** addBankCard: binds a new card of a listed bank to the wallet; a card number is bound once. */
    static Object addCard(StandInServer s, JsonObject a, Call c) {
        JsonObject bank = null;
        for (JsonElement e : s.all("banks")) if (e.getAsJsonObject().get("bankId").getAsString().equals(c.p("bankId"))) bank = e.getAsJsonObject();
        if (bank == null) return refuse("100601", "请选择开户银行");
        String no = c.p("bankNo").replace(" ", "");
        if (!no.matches("\\d{12,19}")) return refuse("100603", "银行卡号有误");
        JsonArray cards = a.getAsJsonArray("cards");
        for (JsonElement e : cards) if (e.getAsJsonObject().get("bankNo").getAsString().equals(no)) return refuse("100604", "该银行卡已添加");
        JsonObject card = obj("id", String.valueOf(201 + cards.size()), "bankId", bank.get("bankId").getAsString(),
                "bankName", bank.get("bankName").getAsString(), "bankNo", no, "bankContent", "尾号" + no.substring(no.length() - 4),
                "openName", c.p("openName"), "openAreacode", c.p("openAreacode"), "phoneNum", a.get("loginName").getAsString(),
                "imgUrl", "", "imgName", bank.get("imgName").getAsString(), "payClass", bank.get("payClass").getAsString(),
                "type", "", "isSalary", "0", "bankLimit", bank.get("bankLimit"));
        cards.add(card);
        a.addProperty("isBankCard", "1");
        return ok(obj("id", card.get("id").getAsString()));
    }

    static JsonObject ok(JsonElement body) {
        return obj("state", OK, "body", body, "message", "");
    }

    static JsonObject refuse(String state, String message) {
        return obj("state", state, "message", message);
    }

    /** init: a fresh token, the service phone and the banner lists the app keeps. */
    static Object init(StandInServer s) {
        String token = UUID.randomUUID().toString();
        s.tokens.put(token, "");
        JsonObject body = s.state.getAsJsonObject("financeInit").deepCopy();
        body.addProperty("token", token);
        return ok(body);
    }

    /**
     * login: phone is the employee number, password the MessageUtil code of the employee's
     * password followed by that number. A wallet not yet authorized answers 100107 (the app then
     * asks for authorization); a wrong password 100104.
     */
    static Object login(StandInServer s, Call c) {
        if (!s.tokens.containsKey(c.p("token"))) return refuse("100101", "请重新登录");
        JsonObject a = s.find("accounts", "phone", c.p("phone"));
        JsonObject e = s.find("employees", "employeeNo", c.p("phone"));
        if (a == null || e == null) return refuse("100104", "账户不存在");
        if (!Codec.messageCode(e.get("password").getAsString() + c.p("phone")).equals(c.p("password"))) {
            return refuse("100104", "密码错误");
        }
        if (!a.get("authorized").getAsBoolean()) return refuse("100107", "请先授权");
        String token = UUID.randomUUID().toString();
        s.tokens.remove(c.p("token"));
        s.tokens.put(token, c.p("phone"));
        JsonObject user = view(a);
        user.addProperty("token", token);
        return ok(user);
    }

    /** The rows of list from begin, at most rows of them (10 when not given). */
    static JsonArray page(JsonArray list, Call c) {
        JsonArray rows = new JsonArray();
        int begin = parseInt(c.p("begin"), 0), n = parseInt(c.p("rows"), 10);
        for (int i = begin; i < Math.min(list.size(), begin + n); i++) rows.add(list.get(i));
        return rows;
    }

    static String now() {
        return LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** The money of the entries of one product kind (loanType "0" fixed, "1" demand). */
    static BigDecimal sum(JsonArray entries, String loanType) {
        BigDecimal sum = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : entries) {
            if (loanType.equals(e.getAsJsonObject().get("loanType").getAsString())) sum = sum.add(new BigDecimal(e.getAsJsonObject().get("money").getAsString()));
        }
        return sum;
    }

    static String last4(JsonObject card) {
        String no = card.get("bankNo").getAsString();
        return no.substring(Math.max(0, no.length() - 4));
    }

    /** getHomeRate: the best rate of the demand and the fixed products on sale, and the loans' rate. */
    static Object homeRate(StandInServer s) {
        BigDecimal live = BigDecimal.ZERO, fixed = BigDecimal.ZERO;
        for (JsonElement e : s.all("products")) {
            JsonObject p = e.getAsJsonObject();
            if (!"0".equals(p.get("loanStatus").getAsString())) continue;
            BigDecimal rate = new BigDecimal(p.get("investRate").getAsString());
            if ("1".equals(p.get("loanType").getAsString())) live = live.max(rate);
            else fixed = fixed.max(rate);
        }
        return ok(obj("live", live.toPlainString(), "fixed", fixed.toPlainString(), "loan", s.state.get("loanRate").getAsString()));
    }

    /** The published contents of one column (programaId), newest first, as getList lists them. */
    static JsonArray protocols(StandInServer s, String programaId) {
        JsonArray rows = new JsonArray();
        JsonArray all = s.all("protocols");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i).getAsJsonObject();
            if (p.get("programaId").getAsString().equals(programaId)) {
                rows.add(obj("id", p.get("id").getAsString(), "title", p.get("title").getAsString(), "createTime", p.get("createTime").getAsString()));
            }
        }
        return rows;
    }

    /** protocolDetail: one content with its HTML page; each look counts, and the likes say whether this wallet liked it. */
    static Object protocol(StandInServer s, Call c) {
        JsonObject p = byId(s.all("protocols"), c.p("id"));
        if (p == null) return refuse("100801", "内容不存在");
        p.addProperty("watch", p.get("watch").getAsInt() + 1);
        JsonObject a = s.find("accounts", "phone", String.valueOf(s.tokens.get(c.p("token"))));
        JsonObject d = p.deepCopy();
        d.remove("likedBy");
        d.addProperty("likes", p.getAsJsonArray("likedBy").size());
        d.addProperty("isLikes", a != null && p.getAsJsonArray("likedBy").contains(a.get("id")) ? "1" : "0");
        return ok(d);
    }

    /** likeContent: the wallet likes the content once. */
    static Object like(StandInServer s, JsonObject a, String id) {
        JsonObject p = byId(s.all("protocols"), id);
        if (p == null) return refuse("100801", "内容不存在");
        if (!p.getAsJsonArray("likedBy").contains(a.get("id"))) p.getAsJsonArray("likedBy").add(a.get("id"));
        return ok(obj("likes", p.getAsJsonArray("likedBy").size()));
    }

    /**
     * currentList: the wallet's demand holdings by type: none, the products held (as getLiveLoans
     * lists them too); "0" the purchases; "1" the transfers out; "2" the income paid, none here.
     */
    static JsonArray currentList(StandInServer s, JsonObject a, String type) {
        JsonArray rows = new JsonArray();
        if (type.isEmpty()) {
            for (JsonElement e : s.all("products")) {
                JsonObject p = e.getAsJsonObject();
                BigDecimal held = BigDecimal.ZERO;
                for (JsonElement i : a.getAsJsonArray("invests")) if (i.getAsJsonObject().get("loanId").equals(p.get("id"))) held = held.add(new BigDecimal(i.getAsJsonObject().get("money").getAsString()));
                for (JsonElement o : a.getAsJsonArray("liveOuts")) if (o.getAsJsonObject().get("loanId").equals(p.get("id"))) held = held.subtract(new BigDecimal(o.getAsJsonObject().get("money").getAsString()));
                if (!"1".equals(p.get("loanType").getAsString()) || held.signum() <= 0) continue;
                rows.add(obj("loanId", p.get("id").getAsString(), "liveInvestTotalId", p.get("id").getAsString(), "showName", p.get("showName").getAsString(),
                        "investMoney", held.toPlainString(), "money", held.toPlainString(),
                        "investRate", new BigDecimal(p.get("investRate").getAsString()).movePointLeft(2).toPlainString()));
            }
        } else if (!"2".equals(type)) {
            JsonArray all = a.getAsJsonArray("0".equals(type) ? "invests" : "liveOuts");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject in = all.get(i).getAsJsonObject();
                if (!"1".equals(in.get("loanType").getAsString())) continue;
                rows.add(obj("loanId", in.get("loanId").getAsString(), "showName", byId(s.all("products"), in.get("loanId").getAsString()).get("showName").getAsString(),
                        "investMoney", in.get("money").getAsString(), "operateTime", in.get("time").getAsString()));
            }
        }
        return rows;
    }

    /** withdraw/live: moves money out of a demand holding, to the balance (account "0") or to the wallet's bound withdrawal card. */
    static Object liveOut(StandInServer s, JsonObject a, Call c) {
        if (!payPwdMatches(a, c.p("payPwd"))) return refuse("100201", "支付密码错误");
        BigDecimal money = amount(c.p("withdrawMoney")), held = null;
        for (JsonElement e : currentList(s, a, "")) {
            if (e.getAsJsonObject().get("liveInvestTotalId").getAsString().equals(c.p("liveInvestTotal"))) held = new BigDecimal(e.getAsJsonObject().get("money").getAsString());
        }
        if (held == null) return refuse("100505", "未持有该产品");
        if (money == null || money.compareTo(held) > 0) return refuse("100203", "可转额度不足");
        boolean toCard = "1".equals(c.p("account"));
        JsonArray bound = cardsOfType(a, "0");
        if (toCard && bound.size() == 0) return refuse("100204", "银行卡不存在");
        a.getAsJsonArray("liveOuts").add(obj("loanId", c.p("liveInvestTotal"), "money", money.toPlainString(), "loanType", "1",
                "account", toCard ? "1" : "0", "time", now()));
        add(byId(s.all("products"), c.p("liveInvestTotal")), "remainMoney", money);
        add(a, "financeMoney", money.negate());
        add(a, "totalFinanceMoney", money.negate());
        if (toCard) {
            add(a, "allAccount", money.negate());
            add(a, "withdrawSuccess", money);
            bill(a, "2", "-", money, "提现成功", bound.get(0).getAsJsonObject().get("bankName").getAsString());
        } else {
            add(a, "balance", money);
        }
        return ok(obj("day", LocalDate.now().toString(), "money", money.toPlainString()));
    }

    /** The days a fixed product runs (a month counted as 30 days). */
    static int days(JsonObject p) {
        return parseInt(p.get("deadline").getAsString(), 0) * ("月".equals(p.get("loanUnit").getAsString()) ? 30 : 1);
    }

    /**
     * regularList: the wallet's fixed purchases by type: "0" the ones held, with the days left and
     * the interest expected at the end; "1" all purchases; "2" the ones paid back.
     */
    static JsonArray regularList(StandInServer s, JsonObject a, String type) {
        JsonArray rows = new JsonArray(), all = a.getAsJsonArray("invests");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject in = all.get(i).getAsJsonObject(), p = byId(s.all("products"), in.get("loanId").getAsString());
            if (!"0".equals(in.get("loanType").getAsString())) continue;
            LocalDate start = LocalDate.parse(in.get("day").getAsString()), end = start.plusDays(days(p));
            long left = Math.max(0, LocalDate.now().until(end, java.time.temporal.ChronoUnit.DAYS));
            BigDecimal money = new BigDecimal(in.get("money").getAsString());
            BigDecimal expected = money.multiply(new BigDecimal(p.get("investRate").getAsString())).multiply(BigDecimal.valueOf(days(p)))
                    .divide(BigDecimal.valueOf(36500), 2, RoundingMode.HALF_UP);
            if ("0".equals(type) && left == 0 || "2".equals(type) && left > 0) continue;
            rows.add(obj("investId", in.get("id").getAsString(), "loanId", p.get("id").getAsString(), "showName", p.get("showName").getAsString(),
                    "investRate", p.get("investRate").getAsString(), "investMoney", money.toPlainString(), "expected", expected.toPlainString(),
                    "realIncome", expected.toPlainString(), "lastDay", left, "sysTime", start.toString(), "lastTime", end.toString(),
                    "completeTime", end.toString(), "operateTime", in.get("time").getAsString()));
        }
        return rows;
    }

    /** regularTotal: the interest earned on fixed purchases paid back, the interest expected on the held ones, and the money held. */
    static Object regularTotal(StandInServer s, JsonObject a) {
        BigDecimal complete = BigDecimal.ZERO.setScale(2), raising = BigDecimal.ZERO.setScale(2), hold = BigDecimal.ZERO.setScale(2);
        for (JsonElement e : regularList(s, a, "0")) {
            raising = raising.add(new BigDecimal(e.getAsJsonObject().get("expected").getAsString()));
            hold = hold.add(new BigDecimal(e.getAsJsonObject().get("investMoney").getAsString()));
        }
        for (JsonElement e : regularList(s, a, "2")) complete = complete.add(new BigDecimal(e.getAsJsonObject().get("realIncome").getAsString()));
        return ok(obj("complete", complete.toPlainString(), "raising", raising.toPlainString(), "investHold", hold.toPlainString()));
    }

    /** deleteBankCard: removes a card that is not the salary card. */
    static Object deleteCard(JsonObject a, String id) {
        JsonObject card = byId(a.getAsJsonArray("cards"), id);
        if (card == null) return refuse("100204", "银行卡不存在");
        if ("1".equals(card.get("isSalary").getAsString())) return refuse("100605", "工资卡不能删除");
        a.getAsJsonArray("cards").remove(card);
        if (a.getAsJsonArray("cards").size() == 0) a.addProperty("isBankCard", "0");
        return ok(obj());
    }

    /** getBankToWithdraw: the wallet's cards bound to one use (type "0" the finance withdrawal card). */
    static JsonArray cardsOfType(JsonObject a, String type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("cards")) if (type.equals(e.getAsJsonObject().get("type").getAsString())) rows.add(e);
        return rows;
    }

    /** bindBankCard / unbindBankCard: the card's use (type "0" the finance withdrawal card), or none. */
    static Object bindCard(JsonObject a, String id, String type) {
        JsonObject card = byId(a.getAsJsonArray("cards"), id);
        if (card == null) return refuse("100204", "银行卡不存在");
        card.addProperty("type", type);
        return ok(obj("id", id));
    }

    /**
     * doAbcSign: without a code, starts signing the card for payments and sends the bank's SMS
     * code (answering the order number); with the order number and the code, signs the card.
     */
    static Object abcSign(StandInServer s, JsonObject a, Call c) {
        JsonObject card = byId(a.getAsJsonArray("cards"), c.p("bankCardId"));
        if (card == null) return refuse("100204", "银行卡不存在");
        if (card.has("signed")) return refuse("100418", "尾号" + last4(card) + "的卡已签约");
        String key = a.get("phone").getAsString() + ":abc_sign:" + card.get("id").getAsString();
        if (c.p("code").isEmpty()) {
            String order = "S" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            codes(s).addProperty(key, order + ":" + String.format("%06d", new Random().nextInt(1000000)));
            return obj("state", OK, "body", order, "message", "验证码已发送");
        }
        if (!codes(s).has(key) || !codes(s).get(key).getAsString().equals(c.p("oriMerOrdno") + ":" + c.p("code"))) return refuse("100301", "验证码不正确");
        codes(s).remove(key);
        card.addProperty("signed", now());
        return obj("state", OK, "body", "", "message", "签约成功");
    }

    /**
     * setPayPwd / resetPayPwd / changeJrPayPwd: the new pay password (its message code, as the app sends it) once a
     * code of the type was checked. The server keeps that code; "payPwd" then only marks that one is set.
     */
    static Object newPayPwd(StandInServer s, JsonObject a, String type, String code) {
        if (code.isEmpty()) return refuse("100202", "请输入支付密码");
        if (!checked(s, a, type)) return refuse("100301", "请先验证短信验证码");
        a.addProperty("payPwdCode", code);
        if (!a.has("payPwd")) a.addProperty("payPwd", "");
        a.addProperty("isPayPwd", "1");
        return ok(obj());
    }

    /** empSalaryDetail / empSalaryDetailOfNew: one paid salary with its items. */
    static Object salary(JsonObject a, String id) {
        JsonObject paid = byId(a.getAsJsonArray("salaries"), id);
        return paid == null ? refuse("100901", "工资记录不存在") : ok(paid);
    }

    /** The salaries paid between startDate and endDate (either may be left out), newest first. */
    static JsonArray salaries(JsonObject a, Call c) {
        JsonArray rows = new JsonArray(), all = a.getAsJsonArray("salaries");
        String from = c.p("startDate"), to = c.p("endDate");
        for (int i = all.size() - 1; i >= 0; i--) {
            String time = all.get(i).getAsJsonObject().get("verifyTime").getAsString();
            if (time.substring(0, Math.min(time.length(), from.length())).compareTo(from) < 0) continue;
            if (!to.isEmpty() && time.substring(0, Math.min(time.length(), to.length())).compareTo(to) > 0) continue;
            rows.add(all.get(i));
        }
        return rows;
    }

    /** A message as the app's MesageBean reads it. */
    static JsonObject message(JsonObject m) {
        return obj("id", m.get("id").getAsString(), "detailsTitle", m.get("title").getAsString(), "detailsContent", m.get("content").getAsString(),
                "sendTime", m.get("sendTime").getAsString(), "readTime", m.get("read").getAsBoolean() ? m.get("sendTime").getAsString() : "");
    }
}
