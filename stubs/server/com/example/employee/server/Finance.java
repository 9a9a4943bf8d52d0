package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.UUID;

import static com.example.employee.server.StandInServer.obj;

/**
 * Stand-in for the finance server's paths (/mobile/app/..., com.sytalix.finance.base.G), written
 * from their callers: the token and log-in that the home screen's wallet tile fetches
 * (EmToFinanceTool), and the wallet's basics: the account (MineFragment), unread messages
 * (MainActivity), the pay password and a withdrawal to a bank card (WithdrawActivity). Answers in the envelope HttpTool unwraps: state "000000" and a body, or
 * another state and a message. The seed's "accounts" are the wallets, keyed by employee number.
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
        for (String k : new String[]{"authorized", "payPwd", "cards", "messages", "withdrawals"}) user.remove(k);
        return user;
    }

    static int unread(JsonObject a) {
        int n = 0;
        for (JsonElement m : a.getAsJsonArray("messages")) if (!m.getAsJsonObject().get("read").getAsBoolean()) n++;
        return n;
    }

    /** The pay password arrives as DialogTool sends it: the message code of the digits and the login name. */
    static boolean payPwdMatches(JsonObject a, String sent) {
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
        a.addProperty("balance", balance.subtract(money).toPlainString());
        a.addProperty("allAccount", new BigDecimal(a.get("allAccount").getAsString()).subtract(money).toPlainString());
        a.addProperty("withdrawSuccess", new BigDecimal(a.get("withdrawSuccess").getAsString()).add(money).toPlainString());
        String day = LocalDate.now().toString();
        a.getAsJsonArray("withdrawals").add(obj("bankCardId", card.get("id").getAsString(), "money", money.toPlainString(), "day", day));
        return ok(obj("day", day, "money", money.toPlainString()));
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
