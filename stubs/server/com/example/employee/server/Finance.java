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
        s.on("/mobile/app/bankCard/getBankToWithdraw", c -> wallet(s, c, a -> ok(a.getAsJsonArray("cards"))));
        s.on("/mobile/app/withdraw/insert", c -> wallet(s, c, a -> withdraw(a, c)));
        s.on("/mobile/app/account/queryBills", c -> wallet(s, c, a -> bills(a, c)));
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
        s.on("/mobile/app/changeJrPayPwd", c -> wallet(s, c, a -> changePayPwd(s, a, c)));
    }

    /** The SMS codes sent (key: phone and type), and the ones checked (key + ":ok"). */
    static JsonObject codes(StandInServer s) {
        if (!s.state.has("financeCodes")) s.state.add("financeCodes", new JsonObject());
        return s.state.getAsJsonObject("financeCodes");
    }

    /** sendVerification: a code of the given type sent to the wallet's own phone ("target", or the account's). */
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

    /**
     * changeJrPayPwd (SaveNumPwActivity): after a checked set_cash_password_by_mobile code, the sent
     * message code of the new password and the login name becomes what the wallet checks.
     */
    static Object changePayPwd(StandInServer s, JsonObject a, Call c) {
        if (!checked(s, a, "set_cash_password_by_mobile")) return refuse("100302", "请先验证短信验证码");
        if (c.p("payPwd").isEmpty()) return refuse("100303", "请输入支付密码");
        a.addProperty("payPwdCode", c.p("payPwd"));
        return ok(obj());
    }

    /** invest/count: how many purchases the products have had, and the wallets' latest ones. */
    static Object investCount(StandInServer s) {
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
        for (String k : new String[]{"authorized", "payPwd", "payPwdCode", "cards", "messages", "bills", "orders", "invests", "salaries"}) user.remove(k);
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
        if (a.has("payPwdCode")) return a.get("payPwdCode").getAsString().equals(sent);
        return a.has("payPwd") && Codec.messageCode(a.get("payPwd").getAsString() + a.get("loginName").getAsString()).equals(sent);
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
     * its hundreds (1 recharge, 2 withdrawal, 4 savings), type the state the lists show.
     */
    static void bill(JsonObject a, String model, String sign, BigDecimal money, String type, String typeName) {
        JsonArray bills = a.getAsJsonArray("bills");
        bills.add(obj("id", String.valueOf(bills.size() + 1), "model", model, "status", "1", "sign", sign,
                "money", money.toPlainString(), "type", type, "typeName", typeName,
                "operateTime", LocalDateTime.now().withNano(0).toString().replace('T', ' ')));
    }

    /** queryBills: billModel "K00" lists all bills of kind K, "K01" the done ones, "K02" the failed; newest first. */
    static Object bills(JsonObject a, Call c) {
        String model = c.p("billModel");
        String kind = model.length() == 3 ? model.substring(0, 1) : "";
        String status = model.endsWith("00") ? "" : model.substring(Math.max(0, model.length() - 1));
        JsonArray all = a.getAsJsonArray("bills"), rows = new JsonArray();
        BigDecimal recharge = BigDecimal.ZERO, withdraw = BigDecimal.ZERO;
        List<JsonObject> found = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject b = all.get(i).getAsJsonObject();
            if ("1".equals(b.get("status").getAsString())) {
                if ("1".equals(b.get("model").getAsString())) recharge = recharge.add(new BigDecimal(b.get("money").getAsString()));
                if ("2".equals(b.get("model").getAsString())) withdraw = withdraw.add(new BigDecimal(b.get("money").getAsString()));
            }
            if (b.get("model").getAsString().equals(kind) && (status.isEmpty() || b.get("status").getAsString().equals(status))) found.add(b);
        }
        int begin = parseInt(c.p("begin"), 0), n = parseInt(c.p("rows"), 10);
        for (int i = begin; i < Math.min(found.size(), begin + n); i++) rows.add(found.get(i));
        return ok(obj("rows", rows, "incidental", obj("recharge", recharge.toPlainString(), "withdraw", withdraw.toPlainString())));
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

    /** financePro: userType "0" lists the products on sale, "1" all of them; begin/rows page the list. */
    static JsonArray products(StandInServer s, Call c) {
        JsonArray rows = new JsonArray();
        int begin = parseInt(c.p("begin"), 0), n = parseInt(c.p("rows"), 10), i = 0;
        for (JsonElement e : s.all("products")) {
            JsonObject p = e.getAsJsonObject();
            if ("0".equals(c.p("userType")) && !"0".equals(p.get("loanStatus").getAsString())) continue;
            if (i++ >= begin && rows.size() < n) {
                rows.add(obj("id", p.get("id").getAsString(), "showName", p.get("showName").getAsString(),
                        "investRate", p.get("investRate").getAsString(), "startMoney", p.get("startInvestMoney").getAsString(),
                        "realMoney", p.get("realMoney").getAsString(), "loanStatus", p.get("loanStatus").getAsString()));
            }
        }
        return rows;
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
        a.getAsJsonArray("invests").add(obj("loanId", p.get("id").getAsString(), "money", money.toPlainString(), "day", LocalDate.now().toString()));
        bill(a, "4", "-", money, "购买成功", p.get("showName").getAsString());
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
}
