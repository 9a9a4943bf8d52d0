// Stand-in for the loan API server (http://HOST:4455/api/...), written from its callers in com.dralevo.finance_loan_lib.
package com.example.employee.server;

import com.example.employee.server.StandInServer.Call;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static com.example.employee.server.StandInServer.obj;

/**
 * The loan module's paths, answered in the envelope HttpManager unwraps: status 200 with data, or
 * another status with a message (401 when the signed Authorization header is not one this server
 * handed out by addUser). State is seed-loan.json, kept as s.state's "loan" member. Paths with
 * trailing parameters are registered as their prefix ending in "/" and, for the ids known, whole.
 */
class Loan {
    static final BigDecimal ZERO = new BigDecimal("0.00");
    static final String[] REPAY_TYPES = {"到期还本付息", "等额本息", "先息后本"};

    interface Handler {
        Object answer(JsonObject user, Call c, String[] tail) throws Exception;
    }

    static void register(StandInServer s) {
        JsonObject st = StandInServer.seed("seed-loan.json");
        s.state.add("loan", st);
        for (JsonElement e : st.getAsJsonArray("loanRecords")) {
            JsonObject r = e.getAsJsonObject(), p = product(st, r);
            JsonArray plan = plan(new BigDecimal(r.get("applyMoney").getAsString()), p, period(p, r.get("periodId").getAsString()),
                    LocalDate.parse(r.get("gmtCreate").getAsString().substring(0, 10)));
            for (int i = 0; i < r.get("paidPeriods").getAsInt(); i++) {
                plan.get(i).getAsJsonObject().add("paidCapital", plan.get(i).getAsJsonObject().get("capital"));
                plan.get(i).getAsJsonObject().add("paidInterest", plan.get(i).getAsJsonObject().get("interest"));
            }
            r.add("plan", plan);
        }
        s.on("/api/user/mobile/user/addUser", c -> addUser(st, c));
        on(s, st, "/api/user/mobile/user/getUserInfo", (u, c, t) -> ok(obj("id", u.get("id"), "phone", u.get("phone"))));
        on(s, st, "/api/user/mobile/user/hasPayPwd", (u, c, t) -> ok(!u.get("payPwd").getAsString().isEmpty()));
        on(s, st, "/api/user/mobile/user/setPayPwd", (u, c, t) -> {
            if (c.p("payPwd").isEmpty()) return refuse(400, "交易密码不能为空");
            u.addProperty("payPwd", c.p("payPwd"));
            return ok(true);
        });
        on(s, st, "/api/user/mobile/user/checkPayPwd", (u, c, t) -> ok(payPwdOk(u, c.p("payPwd"))));
        on(s, st, "/api/user/mobile/user/bindPhone", (u, c, t) -> {
            if (!codeOk(st, c.p("phone"), "hsjr_bind_phone", c.p("verificationCode"))) return refuse(400, "验证码错误");
            u.addProperty("phone", c.p("phone"));
            return ok(true);
        });
        Handler send = (u, c, t) -> {
            if (t.length < 2 || !t[0].matches("1\\d{10}")) return refuse(400, "手机号码有误");
            sendCode(st, t[0], t[1]);
            return ok(true);
        };
        Handler blacklist = (u, c, t) -> ok(obj("isBlacklist", u.get("id").getAsString().equals(t[0]) && !u.get("blacklisted").getAsBoolean() ? "0" : "1"));
        path(s, st, "/api/content/mobile/messageSend/sendMessage/", null, send);
        path(s, st, "/api/user/mobil/userBlacklist/isBlacklist/", null, blacklist);
        for (JsonElement e : st.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            for (String node : new String[]{"hsjr_bind_phone", "hsjr_bind_bankcard"}) {
                path(s, st, "/api/content/mobile/messageSend/sendMessage/", u.get("phone").getAsString() + "/" + node, send);
            }
            path(s, st, "/api/user/mobil/userBlacklist/isBlacklist/", u.get("id").getAsString(), blacklist);
        }

        // the trade password found again with an SMS code to the bound phone (FLTradePasswordActivity)
        Handler findCode = (u, c, t) -> {
            if (!t[0].equals(u.get("phone").getAsString())) return refuse(400, "请使用绑定的手机号码");
            sendCode(st, t[0], "find_pay_pwd");
            return ok(true);
        };
        Handler findPayPwd = (u, c, t) -> {
            if (t.length < 3 || !t[0].equals(u.get("phone").getAsString()) || !codeOk(st, t[0], "find_pay_pwd", t[2])) return refuse(400, "验证码错误");
            u.addProperty("payPwd", t[1]);
            return ok(true);
        };
        path(s, st, "/api/user/mobile/user/sendFindPayPwdMessage/", null, findCode);
        path(s, st, "/api/user/mobile/user/findPayPwd/", null, findPayPwd);
        for (JsonElement e : st.getAsJsonArray("users")) {
            path(s, st, "/api/user/mobile/user/sendFindPayPwdMessage/", e.getAsJsonObject().get("phone").getAsString(), findCode);
        }

        // adding a bank card (FLAddBankcardActivity, FLAddBankcardDetailActivity): the issuer from the card's first digits
        on(s, st, "/api/finance/mobile/cardBin/getBankName", (u, c, t) -> {
            String number = c.p("cardNum").replace(" ", "");
            JsonElement bank = number.length() < 12 ? null : st.getAsJsonObject("banks").get(number.substring(0, 6));
            return bank == null ? refuse(400, "暂不支持该银行卡") : ok(bank.getAsString());
        });
        on(s, st, "/api/finance/mobile/bank/listBankNames", (u, c, t) -> {
            JsonArray names = new JsonArray();
            for (String bin : st.getAsJsonObject("banks").keySet()) names.add(st.getAsJsonObject("banks").get(bin));
            return ok(names);
        });
        on(s, st, "/api/finance/mobile/bankCard/add", (u, c, t) -> {
            String number = c.p("cardNumber").replace(" ", "");
            JsonElement bank = number.length() < 12 ? null : st.getAsJsonObject("banks").get(number.substring(0, 6));
            if (bank == null) return refuse(400, "暂不支持该银行卡");
            if (!codeOk(st, c.p("phoneNum"), "hsjr_bind_bankcard", c.p("authCode"))) return refuse(400, "验证码错误");
            if (find(st, "bankCards", "cardNumber", number) != null) return refuse(400, "该银行卡已绑定");
            if (!u.get("idCardNumber").getAsString().isEmpty() && !u.get("idCardNumber").getAsString().equals(c.p("cardholderIdNumber"))) {
                return refuse(400, "持卡人身份证号与本人不符");
            }
            if (u.get("idCardNumber").getAsString().isEmpty()) u.addProperty("idCardNumber", c.p("cardholderIdNumber"));
            String id = "b" + (st.getAsJsonArray("bankCards").size() + 1);
            st.getAsJsonArray("bankCards").add(obj("id", id, "userId", u.get("id"), "idCardNumber", c.p("cardholderIdNumber"), "cardNumber", number,
                    "issueBankName", bank, "phoneNum", c.p("phoneNum"), "imgUrl", ""));
            return ok(id);
        });

        on(s, st, "/api/content/mobile/message/listMessage", (u, c, t) -> {
            List<JsonObject> mine = mine(st, "messages", u);
            int unread = 0;
            for (JsonObject m : mine) if (m.get("readed").getAsInt() == 0) unread++;
            mine.sort((a, b) -> b.get("gmtCreate").getAsString().compareTo(a.get("gmtCreate").getAsString()));
            return ok(obj("unRead", unread, "pageInfo", obj("result", page(mine, c))));
        });
        on(s, st, "/api/content/mobile/message/readAll", (u, c, t) -> {
            for (JsonObject m : mine(st, "messages", u)) m.addProperty("readed", 1);
            return ok(true);
        });
        Handler readOne = (u, c, t) -> {
            for (JsonObject m : mine(st, "messages", u)) {
                if (m.get("id").getAsString().equals(t[0])) {
                    m.addProperty("readed", 1);
                    return ok(true);
                }
            }
            return refuse(404, "消息不存在");
        };
        ids(s, st, "/api/content/mobile/message/readOne/", "messages", readOne);

        Handler pictures = (u, c, t) -> {
            JsonArray list = new JsonArray();
            String host = "http://" + c.exchange.getRequestHeaders().getFirst("Host");
            for (JsonElement e : st.getAsJsonArray("pictures")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("type").getAsString().equals(t[0])) continue;
                list.add(obj("name", p.get("name"), "address", host + "/api/content/mobile/picture/image/" + p.get("id").getAsString(),
                        "toAddress", p.get("toAddress"), "status", p.get("status")));
            }
            return ok(list);
        };
        path(s, st, "/api/content/mobile/picture/listPictureByType/", null, pictures);
        for (String type : new String[]{"home_page_banner", "home_page_float_picture", "home_advertisement"}) {
            path(s, st, "/api/content/mobile/picture/listPictureByType/", type, pictures);
        }
        for (JsonElement e : st.getAsJsonArray("pictures")) {
            JsonObject p = e.getAsJsonObject();
            s.on("/api/content/mobile/picture/image/" + p.get("id").getAsString(), c -> StandInServer.png(p.get("color").getAsString()));
        }

        Handler protocol = (u, c, t) -> {
            JsonObject p = find(st, "protocols", t[0]);
            if (p == null) return refuse(404, "协议不存在");
            JsonObject r = p.deepCopy();
            JsonObject record = t.length > 1 ? record(st, u, t[1]) : null;
            if (record != null) {
                r.addProperty("content", p.get("content").getAsString() + "<p>借款编号：" + t[1] + "，借款金额：" + record.get("applyMoney").getAsString()
                        + "元，借款人：" + u.get("name").getAsString() + "</p>");
            }
            return ok(r);
        };
        path(s, st, "/api/content/mobile/protocol/getProtocol/", null, protocol);
        for (JsonElement p : st.getAsJsonArray("protocols")) {
            String id = p.getAsJsonObject().get("id").getAsString();
            path(s, st, "/api/content/mobile/protocol/getProtocol/", id, protocol);
            for (JsonElement r : st.getAsJsonArray("loanRecords")) {
                path(s, st, "/api/content/mobile/protocol/getProtocol/", id + "/" + r.getAsJsonObject().get("id").getAsString(), protocol);
            }
        }
        Handler protocols = (u, c, t) -> {
            JsonArray list = new JsonArray();
            for (String id : t[0].split(",")) if (find(st, "protocols", id) != null) list.add(find(st, "protocols", id));
            return ok(list);
        };
        path(s, st, "/api/content/mobile/protocol/getProtocolist/", null, protocols);
        for (JsonElement p : st.getAsJsonArray("products")) {
            path(s, st, "/api/content/mobile/protocol/getProtocolist/", p.getAsJsonObject().get("protocolIds").getAsString(), protocols);
        }

        // notices by their typeInfo: the credit screen's product notice and the one shown when adding a card
        Handler notices = (u, c, t) -> {
            JsonObject n = find(st, "notices", "typeInfo", t[0]);
            return n == null ? refuse(404, "公告不存在") : ok(obj("title", n.get("title"), "name", n.get("title"), "content", n.get("content"),
                    "phone", n.get("phone"), "isLink", n.get("isLink"), "toAddress", n.get("toAddress")));
        };
        for (String prefix : new String[]{"/api/content/mobile/notice/getNoticeForSupplierLoan/", "/api/content/mobile/notice/getNoticeByTypeInfo/"}) {
            ids(s, st, prefix, "notices", "typeInfo", notices);
        }

        on(s, st, "/api/content/mobile/question/listQuestion", (u, c, t) -> {
            List<JsonObject> hot = new ArrayList<>(), common = new ArrayList<>();
            for (JsonElement e : st.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                (q.get("type").getAsString().equals("hot") ? hot : common).add(q);
            }
            int size = Math.max(1, num(c.p("pageSize"), 20));
            return ok(obj("hotQuestion", page(titles(hot), null), "commonQuestion",
                    obj("pages", (common.size() + size - 1) / size, "result", page(titles(common), c))));
        });
        ids(s, st, "/api/content/mobile/question/getQuestion/", "questions", (u, c, t) -> {
            JsonObject q = find(st, "questions", t[0]);
            if (q == null) return refuse(404, "问题不存在");
            // type is the user's earlier vote ("useful" or "useless"), left out before one
            JsonObject a = obj("id", q.get("id"), "title", q.get("title"), "answer", q.get("answer"));
            if (q.has("votes") && q.getAsJsonObject("votes").has(u.get("id").getAsString())) a.add("type", q.getAsJsonObject("votes").get(u.get("id").getAsString()));
            return ok(a);
        });
        Handler useful = (u, c, t) -> {
            JsonObject q = find(st, "questions", t[0]);
            if (q == null || t.length < 2 || !(t[1].equals("useful") || t[1].equals("useless"))) return refuse(400, "参数错误");
            q.addProperty(t[1], q.get(t[1]).getAsInt() + 1);
            if (!q.has("votes")) q.add("votes", new JsonObject());
            q.getAsJsonObject("votes").addProperty(u.get("id").getAsString(), t[1]);
            return ok(true);
        };
        path(s, st, "/api/content/mobile/question/useful/", null, useful);
        for (JsonElement q : st.getAsJsonArray("questions")) {
            for (String type : new String[]{"useful", "useless"}) {
                path(s, st, "/api/content/mobile/question/useful/", q.getAsJsonObject().get("id").getAsString() + "/" + type, useful);
            }
        }

        on(s, st, "/api/finance/mobile/bankCard/list", (u, c, t) -> ok(cards(st, "userId", u.get("id").getAsString())));
        on(s, st, "/api/finance/mobile/bankCard/listRepayBankCard", (u, c, t) -> ok(cards(st, "userId", u.get("id").getAsString())));
        Handler byIdCard = (u, c, t) -> ok(cards(st, "idCardNumber", t[0]));
        path(s, st, "/api/finance/mobile/bankCard/listByIdCardNumber/", null, byIdCard);
        for (JsonElement u : st.getAsJsonArray("users")) {
            path(s, st, "/api/finance/mobile/bankCard/listByIdCardNumber/", u.getAsJsonObject().get("idCardNumber").getAsString(), byIdCard);
        }

        on(s, st, "/api/loan/mobile/loanProduct/listProductCredit", (u, c, t) -> listProductCredit(st, u));
        // applying for a loan (FLLoanActivity): products, their period rows, the checks, the SMS code, the record
        on(s, st, "/api/loan/mobile/loanProduct/listProductCreditVo", (u, c, t) ->
                ok(((JsonObject) listProductCredit(st, u)).getAsJsonObject("data").get("resultList")));
        ids(s, st, "/api/loan/mobile/loanProduct/findLoanProductById/", "products", "loanProductId", (u, c, t) -> {
            JsonObject p = find(st, "products", "loanProductId", t[0]);
            if (p == null) return refuse(404, "产品不存在");
            JsonArray agreements = new JsonArray();
            for (String id : p.get("protocolIds").getAsString().split(",")) agreements.add(find(st, "protocols", id));
            return ok(obj("id", p.get("loanProductId"), "minLoanMoney", p.get("minLoanMoney"), "incrementMoney", p.get("incrementMoney"),
                    "perMonthRepaymentDay", p.get("perMonthRepaymentDay"), "moneySource", obj("id", p.get("loanProductId"), "name", p.get("moneySource")),
                    "loanProtocolVos", agreements, "loanTimetypeVoList", periods(p, null, null)));
        });
        Handler byLoanTime = (u, c, t) -> {
            JsonObject p = find(st, "products", "loanProductId", t[0]);
            return p == null || t.length < 2 ? refuse(404, "产品不存在") : ok(periods(p, "months", t[1]));
        };
        Handler byRepayType = (u, c, t) -> {
            JsonObject p = find(st, "products", "loanProductId", t[0]);
            return p == null || t.length < 2 ? refuse(404, "产品不存在") : ok(periods(p, "repayType", t[1]));
        };
        path(s, st, "/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime/", null, byLoanTime);
        path(s, st, "/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType/", null, byRepayType);
        for (JsonElement e : st.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            for (JsonElement row : p.getAsJsonArray("periods")) {
                String id = p.get("loanProductId").getAsString() + "/";
                path(s, st, "/api/loan/mobile/loanTimetype/getLoanTimetypeByLoanTime/", id + row.getAsJsonObject().get("months").getAsString(), byLoanTime);
                path(s, st, "/api/loan/mobile/loanTimetype/getLoanTimetypeByRepayType/", id + row.getAsJsonObject().get("repayType").getAsString(), byRepayType);
            }
        }
        // true while the product's credit has room left: no record waits for lending here, each is lent when added
        Handler verify = (u, c, t) -> {
            for (JsonElement e : ((JsonObject) listProductCredit(st, u)).getAsJsonObject("data").getAsJsonArray("resultList")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("loanProductId").getAsString().equals(t[0])) return ok(p.get("creditResidue").getAsBigDecimal().signum() > 0);
            }
            return refuse(404, "产品不存在");
        };
        path(s, st, "/api/loan/mobile/loanRecord/verifyApplayLoan/", null, verify);
        for (JsonElement e : st.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            path(s, st, "/api/loan/mobile/loanRecord/verifyApplayLoan/", p.get("loanProductId").getAsString() + "/" + p.get("creditId").getAsString(), verify);
        }
        Handler applyCode = (u, c, t) -> {
            if (!t[0].matches("1\\d{10}")) return refuse(400, "手机号码有误");
            sendCode(st, t[0], "hsjr_apply_loan");
            return ok(true);
        };
        // the code is checked here and kept for addLoanRecord, which the app calls next with the same phone
        Handler confirm = (u, c, t) -> {
            JsonElement kept = t.length < 3 ? null : st.getAsJsonObject("smsCodes").get(t[0] + "/" + t[2]);
            return ok(kept != null && kept.getAsString().equals(t[1]));
        };
        path(s, st, "/api/loan/mobile/loanRecord/addLoanRecordMessage/", null, applyCode);
        path(s, st, "/api/content/mobile/messageSend/confirmCode/", null, confirm);
        for (JsonElement e : st.getAsJsonArray("users")) {
            path(s, st, "/api/loan/mobile/loanRecord/addLoanRecordMessage/", e.getAsJsonObject().get("phone").getAsString(), applyCode);
        }
        on(s, st, "/api/loan/mobile/loanRecord/addLoanRecord", (u, c, t) -> addLoanRecord(s, st, u, c));
        on(s, st, "/api/user/mobile/companyContract/listCompanyContract", (u, c, t) -> ok(page(mine(st, "contracts", u), null)));
        Handler dict = (u, c, t) -> {
            JsonArray list = new JsonArray();
            if (st.getAsJsonObject("dicts").has(t[0])) {
                for (JsonElement v : st.getAsJsonObject("dicts").getAsJsonArray(t[0])) list.add(obj("dictValue", v));
            }
            return ok(list);
        };
        path(s, st, "/api/basics/mobile/dictMap/selectByType/", null, dict);
        path(s, st, "/api/basics/mobile/dictMap/selectByType/", "supplier_types", dict);
        on(s, st, "/api/finance/mobile/account/getBalance", (u, c, t) -> ok(account(s, u) == null ? "0.00" : account(s, u).get("balance").getAsString()));

        on(s, st, "/api/loan/mobile/loanRecord/listLoopLoanRecord", (u, c, t) -> {
            StringBuilder notice = new StringBuilder();
            for (JsonObject r : mine(st, "loanRecords", u)) {
                notice.append(notice.length() == 0 ? "" : "    ").append(r.get("gmtCreate").getAsString(), 0, 10).append(" ")
                        .append(product(st, r).get("productName").getAsString()).append("放款").append(r.get("applyMoney").getAsString()).append("元");
            }
            return ok(notice.toString());
        });
        on(s, st, "/api/loan/mobile/loanRecord/listLoanRecord", (u, c, t) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : mine(st, "loanRecords", u)) {
                list.add(obj("id", r.get("id"), "loanProductName", product(st, r).get("productName"), "applyMoney", r.get("applyMoney"),
                        "gmtCreate", r.get("gmtCreate"), "loanStatus", status(r)));
            }
            list.sort((a, b) -> b.get("gmtCreate").getAsString().compareTo(a.get("gmtCreate").getAsString()));
            return ok(obj("total", list.size(), "result", page(list, c)));
        });
        ids(s, st, "/api/loan/mobile/loanRecord/getLoanRecordDetail/", "loanRecords", (u, c, t) -> {
            JsonObject r = record(st, u, t[0]);
            if (r == null) return refuse(404, "借款不存在");
            JsonObject p = product(st, r), period = period(p, r.get("periodId").getAsString()), card = find(st, "bankCards", r.get("bankCardId").getAsString());
            return ok(obj("loanProductName", p.get("productName"), "applyMoney", r.get("applyMoney"), "loanPeriod", period.get("months").getAsInt() + "个月",
                    "loanRate", period.get("annualRate").getAsString() + "%", "repayType", REPAY_TYPES[period.get("repayType").getAsInt()], "bankCard", cardName(card),
                    "moneySource", p.get("moneySource"), "agreementPeriod", r.get("plan").getAsJsonArray().get(0).getAsJsonObject().get("day").getAsString()
                            + "至" + last(r).get("day").getAsString(), "applyDescription", r.get("applyDescription"),
                    "loanStatus", status(r), "protocolIds", p.get("protocolIds")));
        });
        on(s, st, "/api/loan/mobile/repayPlan/loanDetailRepayShow", (u, c, t) -> {
            JsonObject r = record(st, u, c.p("loanRecordId"));
            if (r == null) return refuse(404, "借款不存在");
            JsonObject cur = current(r), p = product(st, r);
            return ok(obj("curRepayDay", cur == null ? "" : cur.get("day").getAsString(), "repayMoney", cur == null ? ZERO : owed(cur),
                    "waitRepayMoney", owed(r), "totalOverdueFee", fee(p, r).add(sum(r, "paidOverdueFee")), "waitOverdueFee", fee(p, r),
                    "overdueInterestFee", late(p, r, "interest"), "overdueCapitalFee", late(p, r, "capital"), "overdueFine", ZERO));
        });
        ids(s, st, "/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId/", "loanRecords", (u, c, t) -> {
            JsonObject r = record(st, u, t[0]);
            if (r == null) return refuse(404, "借款不存在");
            return ok(obj("actualRepayCapital", sum(r, "paidCapital"), "actualRepayInterest", sum(r, "paidInterest"),
                    "actualOverdueFee", sum(r, "paidOverdueFee"), "preRepayFee", ZERO));
        });
        on(s, st, "/api/loan/mobile/repayPlan/expectRepayPlan", (u, c, t) -> {
            JsonObject p = find(st, "products", "loanProductId", c.p("loanProductId"));
            JsonObject period = p == null ? null : period(p, c.p("loanPeriodId"));
            BigDecimal money;
            try {
                money = new BigDecimal(c.p("applyMoney").replace(",", ""));
            } catch (NumberFormatException e) {
                return refuse(400, "借款金额有误");
            }
            if (period == null || money.signum() <= 0) return refuse(400, "借款金额有误");
            return ok(planBean(plan(money, p, period, LocalDate.now())));
        });
        ids(s, st, "/api/loan/mobile/repayPlan/loanRecordRepayPlan/", "loanRecords", (u, c, t) -> {
            JsonObject r = record(st, u, t[0]);
            return r == null ? refuse(404, "借款不存在") : ok(planBean(r.getAsJsonArray("plan")));
        });
        on(s, st, "/api/loan/mobile/repayDetail/repayFirstPage", (u, c, t) -> {
            JsonArray list = new JsonArray();
            BigDecimal total = ZERO, wait = ZERO;
            String day = "";
            for (JsonObject r : mine(st, "loanRecords", u)) {
                JsonObject cur = current(r);
                if (cur == null) continue;
                JsonArray plan = r.getAsJsonArray("plan");
                total = total.add(owed(cur));
                wait = wait.add(owed(r));
                if (day.isEmpty() || cur.get("day").getAsString().compareTo(day) < 0) day = cur.get("day").getAsString();
                list.add(obj("repayPlanId", r.get("id").getAsString() + "-" + (indexOf(plan, cur) + 1), "curPeriod", indexOf(plan, cur) + 1,
                        "maxPeriod", plan.size(), "curRepayTotal", owed(cur), "lendTime", r.get("gmtCreate"), "applyMoney", r.get("applyMoney"),
                        "overdueFee", fee(product(st, r), r), "loanProductName", product(st, r).get("productName"), "overdueFine", ZERO,
                        "overdueCapitalFee", late(product(st, r), r, "capital"), "overdueInterestFee", late(product(st, r), r, "interest"), "curRepayCapital", left(cur, "capital"), "curRepayInterest", left(cur, "interest")));
            }
            return ok(obj("waitRepayMoney", wait.setScale(0, RoundingMode.HALF_UP).intValue(), "num", list.size(), "curRepayDay", day,
                    "repayTotal", total, "detailVoList", list));
        });
        // the loans still owing the page's part: interest, capital or, for the overdue page, a fee for being late
        for (String page : new String[]{"advanceRepayInterestPage", "advanceRepayCapitalPage", "repayOverdueFeePage"}) {
            on(s, st, "/api/loan/mobile/repayDetail/" + page, (u, c, t) -> {
                JsonArray list = new JsonArray();
                BigDecimal money = ZERO, interest = ZERO, fees = ZERO;
                for (JsonObject r : mine(st, "loanRecords", u)) {
                    BigDecimal fee = fee(product(st, r), r);
                    BigDecimal i = sum(r, "interest").subtract(sum(r, "paidInterest")), capital = sum(r, "capital").subtract(sum(r, "paidCapital"));
                    if ((page.startsWith("repayOverdue") ? fee : page.startsWith("advanceRepayInterest") ? i : capital).signum() == 0) continue;
                    money = money.add(capital);
                    interest = interest.add(i);
                    fees = fees.add(fee);
                    list.add(obj("loanRecordId", r.get("id"), "loanProductName", product(st, r).get("productName"), "lendTime", r.get("gmtCreate"),
                            "applyMoney", r.get("applyMoney"), "waitRepayMoney", capital, "waitRepayInterest", i, "waitRepayOverdueFee", fee));
                }
                return ok(obj("num", list.size(), "waitRepayMoneyTotal", money, "waitRepayInterestTotal", interest,
                        "waitRepayOverdueFeeTotal", fees, "detailVoList", list));
            });
        }
        // what repaying early costs now: the capital asked for (at most what is left) with the current periods' interest
        on(s, st, "/api/loan/mobile/repayDetail/advanceRepayCapital", (u, c, t) -> {
            List<JsonObject> records = records(st, u, c.p("loanRecordIdList"));
            if (records == null) return refuse(404, "借款不存在");
            BigDecimal left = ZERO, interest = ZERO, fee = ZERO, money;
            for (JsonObject r : records) {
                left = left.add(sum(r, "capital").subtract(sum(r, "paidCapital")));
                if (current(r) != null) interest = interest.add(left(current(r), "interest"));
                fee = fee.add(fee(product(st, r), r));
            }
            try {
                money = new BigDecimal(c.p("repayCapital").replace(",", "")).setScale(2, RoundingMode.HALF_UP).min(left);
            } catch (NumberFormatException e) {
                return refuse(400, "还款金额有误");
            }
            return ok(obj("capital", money, "interest", interest, "minLoaningMoney", product(st, records.get(0)).get("minLoanMoney"),
                    "overMoney", ZERO, "overdueFee", fee, "preRepayFee", ZERO, "repayTotal", money.add(interest).add(fee)));
        });
        for (String path : new String[]{"advanceRepayInterestDetail", "advanceRepayInterestDetailCurrentPeriod"}) {
            on(s, st, "/api/loan/mobile/repayDetail/" + path, (u, c, t) -> {
                List<JsonObject> records = records(st, u, c.p("loanRecordIdList"));
                if (records == null) return refuse(404, "借款不存在");
                BigDecimal interest = ZERO, due = ZERO, fee = ZERO;
                for (JsonObject r : records) {
                    JsonObject cur = current(r);
                    if (cur != null) due = due.add(owed(cur));
                    interest = interest.add(path.endsWith("CurrentPeriod") ? cur == null ? ZERO : left(cur, "interest")
                            : sum(r, "interest").subtract(sum(r, "paidInterest")));
                    fee = fee.add(fee(product(st, r), r));
                }
                return ok(obj("curRepayTotal", due, "interest", interest, "overdueFee", fee, "repayTotal", interest.add(fee)));
            });
        }
        on(s, st, "/api/loan/mobile/repayDetail/queryRepayFlowRecord", (u, c, t) -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : mine(st, "repayFlows", u)) {
                if (c.p("loanRecordId").isEmpty() || f.get("loanRecordId").getAsString().equals(c.p("loanRecordId"))) list.add(flowBean(f));
            }
            list.sort((a, b) -> b.get("repayTime").getAsString().compareTo(a.get("repayTime").getAsString()));
            return ok(obj("total", list.size(), "list", page(list, c)));
        });
        for (JsonElement f : st.getAsJsonArray("repayFlows")) flowRoute(s, st, f.getAsJsonObject().get("id").getAsString());
        path(s, st, "/api/loan/mobile/repayDetail/getRepayFlowRecord/", null, (u, c, t) -> flow(st, u, t[0]));

        on(s, st, "/api/loan/mobile/repayPay/abcSendCode", (u, c, t) -> {
            JsonObject card = find(st, "bankCards", "cardNumber", c.p("bankCardNumber"));
            if (card == null || !card.get("userId").getAsString().equals(u.get("id").getAsString())) return refuse(400, "银行卡不存在");
            if (!payPwdOk(u, c.p("payPwd"))) return refuse(400, "交易密码错误");
            String orderId = "ABC" + System.currentTimeMillis();
            sendCode(st, card.get("phoneNum").getAsString(), orderId);
            return ok(orderId);
        });
        on(s, st, "/api/loan/mobile/repayPay/abcPay", (u, c, t) -> {
            JsonObject card = find(st, "bankCards", "cardNumber", c.p("bankCardNumber"));
            if (card == null || !codeOk(st, card.get("phoneNum").getAsString(), c.p("orderId"), c.p("certCode"))) return refuse(400, "验证码错误");
            return repay(s, st, u, c, cardName(card));
        });
        on(s, st, "/api/loan/mobile/repayPay/walletPay", (u, c, t) -> {
            if (!payPwdOk(u, c.p("payPwd"))) return refuse(400, "交易密码错误");
            JsonObject a = account(s, u);
            BigDecimal balance = a == null ? ZERO : new BigDecimal(a.get("balance").getAsString()), money = amount(c);
            if (money == null || money.compareTo(balance) > 0) return refuse(400, "钱包余额不足");
            Object answer = repay(s, st, u, c, "钱包余额");
            if (answer instanceof JsonObject && ((JsonObject) answer).get("status").getAsInt() == 200) {
                // as the finance wallet's own payments: the balance and the total assets fall, and a repay bill (kind 7) is written
                Finance.add(a, "balance", money.negate());
                Finance.add(a, "allAccount", money.negate());
                JsonArray flows = st.getAsJsonArray("repayFlows");
                JsonObject r = record(st, u, flows.get(flows.size() - 1).getAsJsonObject().get("loanRecordId").getAsString());
                Finance.bill(a, "7", "-", money, "还款成功", product(st, r).get("productName").getAsString());
            }
            return answer;
        });
        on(s, st, "/api/loan/mobile/repayPay/ccbPay", (u, c, t) -> {
            // CCB's payment page is the bank's: the stand-in hands out the order and never marks it paid.
            if (!payPwdOk(u, c.p("payPwd"))) return refuse(400, "交易密码错误");
            BigDecimal money = amount(c);
            if (money == null) return refuse(400, "还款金额有误");
            String orderId = "CCB" + System.currentTimeMillis();
            return ok(obj("url", "http://" + c.exchange.getRequestHeaders().getFirst("Host") + "/api/loan/mobile/repayPay/ccbPage",
                    "postParams", "ORDERID=" + orderId + "&PAYMENT=" + money.toPlainString()));
        });
    }

    // ---- the user and the envelope ----

    /** addUser: signs the channel's user in, adding it on first sight, with a fresh token to sign calls with. */
    static Object addUser(JsonObject st, Call c) {
        if (c.p("channelUserName").isEmpty()) return refuse(400, "用户名不能为空");
        JsonObject u = null;
        for (JsonElement e : st.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("channelUserName").getAsString().equals(c.p("channelUserName")) && o.get("userType").getAsString().equals(c.p("userType"))) u = o;
        }
        if (u == null) {
            u = obj("id", String.valueOf(9001 + st.getAsJsonArray("users").size()), "userType", c.p("userType"),
                    "channelUserName", c.p("channelUserName"), "phone", "", "name", c.p("channelUserName"), "idCardNumber", "",
                    "payPwd", "", "accountId", "");
            u.addProperty("blacklisted", false);
            st.getAsJsonArray("users").add(u);
        }
        String tokenId = UUID.randomUUID().toString().replace("-", ""), tokenKey = UUID.randomUUID().toString().replace("-", "");
        st.getAsJsonObject("tokens").add(tokenId, obj("userId", u.get("id"), "tokenKey", tokenKey));
        return ok(obj("userId", u.get("id"), "tokenId", tokenId, "tokenKey", tokenKey, "phone", u.get("phone")));
    }

    /**
     * The user whose token signed the call: the Authorization header is uid=..&tid=..&rid=..&ts=..&hash=..,
     * hash being the Base64 HmacSHA256 of the part before it under the token's key (SharepreUtil.getAuthorization).
     */
    static JsonObject signedUser(JsonObject st, Call c) throws Exception {
        String auth = c.exchange.getRequestHeaders().getFirst("Authorization");
        int at = auth == null ? -1 : auth.indexOf("&hash=");
        if (at < 0) return null;
        String uid = "", tid = "";
        for (String kv : auth.substring(0, at).split("&")) {
            if (kv.startsWith("uid=")) uid = kv.substring(4);
            if (kv.startsWith("tid=")) tid = kv.substring(4);
        }
        JsonElement token = st.getAsJsonObject("tokens").get(tid);
        if (token == null || !token.getAsJsonObject().get("userId").getAsString().equals(uid)) return null;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(token.getAsJsonObject().get("tokenKey").getAsString().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String hash = Base64.getEncoder().encodeToString(mac.doFinal(auth.substring(0, at).getBytes(StandardCharsets.UTF_8)));
        return hash.equals(auth.substring(at + 6)) ? find(st, "users", uid) : null;
    }

    static void on(StandInServer s, JsonObject st, String path, Handler h) {
        s.on(path, c -> signed(st, c, h, new String[0]));
    }

    /** A path whose trailing segments are parameters: prefix ends in "/", tail names one whole path (or null for the prefix alone). */
    static void path(StandInServer s, JsonObject st, String prefix, String tail, Handler h) {
        s.on(tail == null ? prefix : prefix + tail, c -> {
            String path = c.exchange.getRequestURI().getPath().replaceAll("/+", "/");
            return path.startsWith(prefix) && path.length() > prefix.length() ? signed(st, c, h, path.substring(prefix.length()).split("/")) : null;
        });
    }

    static void ids(StandInServer s, JsonObject st, String prefix, String array, Handler h) {
        ids(s, st, prefix, array, "id", h);
    }

    static void ids(StandInServer s, JsonObject st, String prefix, String array, String key, Handler h) {
        path(s, st, prefix, null, h);
        for (JsonElement e : st.getAsJsonArray(array)) path(s, st, prefix, e.getAsJsonObject().get(key).getAsString(), h);
    }

    static Object signed(JsonObject st, Call c, Handler h, String[] tail) throws Exception {
        JsonObject u = signedUser(st, c);
        return u == null ? refuse(401, "登录已失效，请重新登录") : h.answer(u, c, tail);
    }

    static JsonObject ok(Object data) {
        JsonObject o = obj("status", 200, "message", "");
        if (data instanceof JsonElement) o.add("data", (JsonElement) data);
        else if (data instanceof Boolean) o.addProperty("data", (Boolean) data);
        else o.addProperty("data", String.valueOf(data));
        return o;
    }

    static JsonObject refuse(int status, String message) {
        return obj("status", status, "message", message);
    }

    // ---- pay password and SMS codes ----

    /** The client sends the MD5 digest of the six digits; the server keeps and compares only that. */
    static boolean payPwdOk(JsonObject u, String sent) {
        return !sent.isEmpty() && u.get("payPwd").getAsString().equals(sent);
    }

    /** The SMS gateway can't be had: the code is kept under phone/node in the state's smsCodes, where a run or test reads it. */
    static void sendCode(JsonObject st, String phone, String node) {
        st.getAsJsonObject("smsCodes").addProperty(phone + "/" + node, String.format("%06d", new Random().nextInt(1000000)));
    }

    /** True when code is the one kept for phone/node; a right code is used up, a wrong one leaves it to be typed again. */
    static boolean codeOk(JsonObject st, String phone, String node, String code) {
        JsonObject codes = st.getAsJsonObject("smsCodes");
        JsonElement kept = codes.get(phone + "/" + node);
        if (kept == null || code.isEmpty() || !kept.getAsString().equals(code)) return false;
        codes.remove(phone + "/" + node);
        return true;
    }

    // ---- loans and repayments ----

    static Object listProductCredit(JsonObject st, JsonObject u) {
        JsonArray list = new JsonArray();
        BigDecimal total = ZERO, residue = ZERO;
        String dayRate = "";
        boolean needRepay = false;
        for (JsonElement e : st.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            BigDecimal used = ZERO;
            for (JsonObject r : mine(st, "loanRecords", u)) {
                if (!r.get("loanProductId").equals(p.get("loanProductId"))) continue;
                used = used.add(sum(r, "capital").subtract(sum(r, "paidCapital")));
                needRepay |= owed(r).signum() > 0;
            }
            BigDecimal credit = new BigDecimal(p.get("creditTotal").getAsString()), left = credit.subtract(used).max(ZERO);
            total = total.add(credit);
            residue = residue.add(left);
            if (dayRate.isEmpty()) dayRate = "日利率万" + p.get("dayRate").getAsString();
            list.add(obj("creditId", p.get("creditId"), "loanProductId", p.get("loanProductId"), "productName", p.get("productName"),
                    "productType", p.get("productType"), "relatedCompanyName", p.get("relatedCompanyName"), "creditTotal", credit,
                    "creditResidue", left, "dayRate", p.get("dayRate")));
        }
        return ok(obj("creditTotalSum", total, "creditResidueSum", residue, "dayRate", dayRate, "needRepay", needRepay ? 1 : 0, "resultList", list));
    }

    /**
     * The plan of a loan on a period row, by its repayType (FLLoanActivity's names): 0 capital and interest at the
     * end, 1 equal monthly payments, 2 interest each month and the capital with the last; rate is annualRate / 12.
     * Each period falls due on the product's repayment day (perMonthRepaymentDay), the first in the month after lending.
     */
    static JsonArray plan(BigDecimal money, JsonObject p, JsonObject period, LocalDate lent) {
        int months = period.get("months").getAsInt(), type = period.get("repayType").getAsInt(), day = p.get("perMonthRepaymentDay").getAsInt();
        BigDecimal rate = new BigDecimal(period.get("annualRate").getAsString()).divide(new BigDecimal(1200), 10, RoundingMode.HALF_UP);
        JsonArray plan = new JsonArray();
        if (type == 0) {
            plan.add(row(due(lent, months, day), money, money.multiply(rate).multiply(new BigDecimal(months))));
            return plan;
        }
        BigDecimal pay = money.multiply(rate).divide(BigDecimal.ONE.subtract(BigDecimal.ONE.add(rate).pow(-months, java.math.MathContext.DECIMAL64)), 2, RoundingMode.HALF_UP);
        BigDecimal left = money;
        for (int i = 1; i <= months; i++) {
            BigDecimal interest = left.multiply(rate).setScale(2, RoundingMode.HALF_UP);
            BigDecimal capital = i == months ? left : type == 1 ? pay.subtract(interest) : ZERO;
            plan.add(row(due(lent, i, day), capital, interest));
            left = left.subtract(capital);
        }
        return plan;
    }

    /** The repayment day in the month that many months after lending (the month's last day when it is shorter). */
    static LocalDate due(LocalDate lent, int months, int day) {
        YearMonth month = YearMonth.from(lent).plusMonths(months);
        return month.atDay(Math.min(day, month.lengthOfMonth()));
    }

    static JsonObject row(LocalDate day, BigDecimal capital, BigDecimal interest) {
        return obj("day", day.toString(), "capital", capital.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                "interest", interest.setScale(2, RoundingMode.HALF_UP).toPlainString(), "paidCapital", "0.00", "paidInterest", "0.00", "paidOverdueFee", "0.00");
    }

    /** A product's period rows as ProductDetailListBean reads them, those whose key has the value (all without a key). */
    static JsonArray periods(JsonObject p, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("periods")) {
            JsonObject row = e.getAsJsonObject();
            if (key != null && !row.get(key).getAsString().equals(value)) continue;
            list.add(obj("id", row.get("id"), "loanLengthRecord", row.get("months"), "loanLengthType", 0, "repayType", row.get("repayType"),
                    "annualRate", row.get("annualRate"), "status", 1, "minApplyMoney", row.get("minApplyMoney"), "maxApplyMoney", row.get("maxApplyMoney")));
        }
        return list;
    }

    /**
     * addLoanRecord: after the pay password and the SMS code that confirmCode saw, lends the amount at once to the
     * chosen card within the product's credit and the row's limits; the record then has its plan and is listed.
     */
    static Object addLoanRecord(StandInServer s, JsonObject st, JsonObject u, Call c) {
        if (!payPwdOk(u, c.p("paypwd"))) return refuse(400, "交易密码错误");
        if (st.getAsJsonObject("smsCodes").remove(u.get("phone").getAsString() + "/hsjr_apply_loan") == null) return refuse(400, "请先获取验证码");
        JsonObject p = find(st, "products", "loanProductId", c.p("loanProductId"));
        JsonObject row = p == null ? null : period(p, c.p("loanPeriodId"));
        JsonObject card = find(st, "bankCards", c.p("bankCardId"));
        if (row == null || card == null || !card.get("userId").equals(u.get("id"))) return refuse(400, "借款信息有误");
        BigDecimal money;
        try {
            money = new BigDecimal(c.p("applyMoney").replace(",", "")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return refuse(400, "借款金额有误");
        }
        BigDecimal residue = ZERO;
        for (JsonElement e : ((JsonObject) listProductCredit(st, u)).getAsJsonObject("data").getAsJsonArray("resultList")) {
            if (e.getAsJsonObject().get("loanProductId").equals(p.get("loanProductId"))) residue = e.getAsJsonObject().get("creditResidue").getAsBigDecimal();
        }
        // a period row's limits are kept in 万 yuan, as ProductDetailListBean reads them
        if (money.compareTo(num(row, "minApplyMoney").scaleByPowerOfTen(4)) < 0 || money.compareTo(num(row, "maxApplyMoney").scaleByPowerOfTen(4)) > 0
                || money.compareTo(residue) > 0) {
            return refuse(400, "借款金额超出可借额度");
        }
        String id = "L" + (st.getAsJsonArray("loanRecords").size() + 1);
        JsonObject r = obj("id", id, "userId", u.get("id"), "loanProductId", p.get("loanProductId"), "periodId", row.get("id"),
                "applyMoney", money.toPlainString(), "gmtCreate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "bankCardId", card.get("id"), "applyDescription", c.p("loanExplain"), "plan", plan(money, p, row, LocalDate.now()));
        st.getAsJsonArray("loanRecords").add(r);
        for (String prefix : new String[]{"/api/loan/mobile/loanRecord/getLoanRecordDetail/", "/api/loan/mobile/repayPlan/queryRepayedInfoByRecordId/",
                "/api/loan/mobile/repayPlan/loanRecordRepayPlan/"}) {
            s.on(prefix + id, s.routes.get(prefix));
        }
        for (String protocol : p.get("protocolIds").getAsString().split(",")) {
            s.on("/api/content/mobile/protocol/getProtocol/" + protocol + "/" + id, s.routes.get("/api/content/mobile/protocol/getProtocol/"));
        }
        return ok(id);
    }

    static JsonObject planBean(JsonArray plan) {
        JsonArray list = new JsonArray();
        for (JsonElement e : plan) {
            JsonObject p = e.getAsJsonObject();
            list.add(obj("curRepayDay", p.get("day"), "curRepayTotal", num(p, "capital").add(num(p, "interest")),
                    "curRepayCapital", p.get("capital"), "curRepayInterest", p.get("interest")));
        }
        JsonObject r = obj("plan", plan), first = plan.get(0).getAsJsonObject();
        return obj("repayTotal", sum(r, "capital").add(sum(r, "interest")), "repayCapital", sum(r, "capital"), "repayInterest", sum(r, "interest"),
                "waitRepayCapital", sum(r, "capital").subtract(sum(r, "paidCapital")), "waitRepayInterest", sum(r, "interest").subtract(sum(r, "paidInterest")),
                "firstPeriodRepayDate", first.get("day"), "firstPeriodRepayTotal", num(first, "capital").add(num(first, "interest")), "planVoList", list);
    }

    static BigDecimal amount(Call c) {
        try {
            JsonObject dto = JsonParser.parseString(c.p(c.p("repayCapitalDto").isEmpty() ? "repayInfoDto" : "repayCapitalDto")).getAsJsonObject();
            BigDecimal money = new BigDecimal(dto.get(dto.has("repayTotal") ? "repayTotal" : "repayAmount").getAsString().replace(",", ""));
            return money.signum() > 0 ? money.setScale(2, RoundingMode.HALF_UP) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Pays the amount into the listed loan records, interest before capital, period by period, never beyond what is
     * owed; the payment is then kept as a repay flow record. Answers the flow's id.
     */
    static Object repay(StandInServer s, JsonObject st, JsonObject u, Call c, String account) {
        BigDecimal money = amount(c);
        if (money == null) return refuse(400, "还款金额有误");
        JsonObject dto = JsonParser.parseString(c.p(c.p("repayCapitalDto").isEmpty() ? "repayInfoDto" : "repayCapitalDto")).getAsJsonObject();
        List<JsonObject> records = new ArrayList<>();
        BigDecimal owed = ZERO;
        if (dto.has("loanRecordIdList")) {
            for (JsonElement id : dto.getAsJsonArray("loanRecordIdList")) {
                JsonObject r = record(st, u, id.getAsString());
                if (r == null) return refuse(404, "借款不存在");
                records.add(r);
                owed = owed.add(owed(r)).add(fee(product(st, r), r));
            }
        }
        if (records.isEmpty() || money.compareTo(owed) > 0) return refuse(400, "还款金额超过应还金额");
        // repaymentTarget 3 pays the fees for being late alone (FLRepayAdvanceOverdueActivity); every payment pays them first
        boolean feesOnly = !c.p("repayInfoDto").isEmpty() && JsonParser.parseString(c.p("repayInfoDto")).getAsJsonObject().has("repaymentTarget")
                && JsonParser.parseString(c.p("repayInfoDto")).getAsJsonObject().get("repaymentTarget").getAsInt() == 3;
        BigDecimal left = money;
        for (JsonObject r : records) {
            JsonArray plan = r.getAsJsonArray("plan");
            JsonObject cur = current(r);
            for (JsonElement e : plan) {
                BigDecimal pay = left.min(fee(product(st, r), e.getAsJsonObject()));
                e.getAsJsonObject().addProperty("paidOverdueFee", num(e.getAsJsonObject(), "paidOverdueFee").add(pay).toPlainString());
                left = left.subtract(pay);
            }
            if (feesOnly) continue;
            if (dto.has("repayCapital") && cur != null) {
                // capital repaid early: the periods past due, oldest first, then the current period's interest, then capital from the
                // last period back; a later period paid off owes no interest
                for (JsonElement e : plan) {
                    if (daysLate(e.getAsJsonObject()) == 0) continue;
                    for (String part : new String[]{"interest", "capital"}) left = left.subtract(pay(e.getAsJsonObject(), part, left));
                }
                left = left.subtract(pay(cur, "interest", left));
                for (int i = plan.size() - 1; i >= 0; i--) {
                    JsonObject e = plan.get(i).getAsJsonObject();
                    left = left.subtract(pay(e, "capital", left));
                    if (i > indexOf(plan, cur) && left(e, "capital").signum() == 0) e.add("interest", e.get("paidInterest"));
                }
                continue;
            }
            // interest repaid early pays interest alone; other payments pay each period's interest, then its capital
            for (JsonElement e : plan) {
                for (String part : dto.has("repayInterest") ? new String[]{"interest"} : new String[]{"interest", "capital"}) {
                    left = left.subtract(pay(e.getAsJsonObject(), part, left));
                }
            }
        }
        String id = "R" + (st.getAsJsonArray("repayFlows").size() + 1);
        for (JsonObject r : records) {
            st.getAsJsonArray("repayFlows").add(obj("id", records.size() == 1 ? id : id + "-" + r.get("id").getAsString(), "userId", u.get("id"),
                    "loanRecordId", r.get("id"), "repayMoney", records.size() == 1 ? money.toPlainString() : "", "repayTime",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), "repayAccount", account, "status", "还款成功"));
            flowRoute(s, st, records.size() == 1 ? id : id + "-" + r.get("id").getAsString());
        }
        return ok(id);
    }

    /** Pays at most money into the part ("interest" or "capital") of a period; answers what was paid. */
    static BigDecimal pay(JsonObject period, String part, BigDecimal money) {
        BigDecimal pay = money.min(left(period, part));
        String paid = "paid" + Character.toUpperCase(part.charAt(0)) + part.substring(1);
        period.addProperty(paid, num(period, paid).add(pay).toPlainString());
        return pay;
    }

    static void flowRoute(StandInServer s, JsonObject st, String id) {
        path(s, st, "/api/loan/mobile/repayDetail/getRepayFlowRecord/", id, (u, c, t) -> flow(st, u, t[0]));
    }

    static Object flow(JsonObject st, JsonObject u, String id) {
        for (JsonObject f : mine(st, "repayFlows", u)) if (f.get("id").getAsString().equals(id)) return ok(flowBean(f));
        return refuse(404, "还款记录不存在");
    }

    static JsonObject flowBean(JsonObject f) {
        return obj("id", f.get("id"), "repayMoney", f.get("repayMoney"), "repayTime", f.get("repayTime"), "repayAccount", f.get("repayAccount"), "status", f.get("status"));
    }

    // ---- small helpers over the state ----

    static JsonObject find(JsonObject st, String array, String id) {
        return find(st, array, "id", id);
    }

    static JsonObject find(JsonObject st, String array, String key, String value) {
        for (JsonElement e : st.getAsJsonArray(array)) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    static List<JsonObject> mine(JsonObject st, String array, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(u.get("id").getAsString())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject record(JsonObject st, JsonObject u, String id) {
        for (JsonObject r : mine(st, "loanRecords", u)) if (r.get("id").getAsString().equals(id)) return r;
        return null;
    }

    /** The user's loan records named by the comma-separated ids, or null when one is not found. */
    static List<JsonObject> records(JsonObject st, JsonObject u, String ids) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (record(st, u, id) == null) return null;
            list.add(record(st, u, id));
        }
        return list;
    }

    static JsonObject product(JsonObject st, JsonObject r) {
        return find(st, "products", "loanProductId", r.get("loanProductId").getAsString());
    }

    static JsonObject period(JsonObject p, String id) {
        for (JsonElement e : p.getAsJsonArray("periods")) if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        return null;
    }

    static JsonArray cards(JsonObject st, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : st.getAsJsonArray("bankCards")) {
            JsonObject b = e.getAsJsonObject();
            if (!value.isEmpty() && b.get(key).getAsString().equals(value)) {
                list.add(obj("id", b.get("id"), "cardNumber", b.get("cardNumber"), "issueBankName", b.get("issueBankName"), "imgUrl", b.get("imgUrl"),
                        "phoneNum", b.get("phoneNum"), "reason", "", "timeMessage", "", "canUse", 1));
            }
        }
        return list;
    }

    static String cardName(JsonObject card) {
        if (card == null) return "";
        String n = card.get("cardNumber").getAsString();
        return card.get("issueBankName").getAsString() + "(" + n.substring(Math.max(0, n.length() - 4)) + ")";
    }

    static BigDecimal num(JsonObject o, String key) {
        return new BigDecimal(o.get(key).getAsString());
    }

    static int num(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static BigDecimal left(JsonObject period, String part) {
        String paid = "paid" + Character.toUpperCase(part.charAt(0)) + part.substring(1);
        return num(period, part).subtract(num(period, paid));
    }

    static BigDecimal owed(JsonObject recordOrPeriod) {
        if (!recordOrPeriod.has("plan")) return left(recordOrPeriod, "capital").add(left(recordOrPeriod, "interest"));
        BigDecimal owed = ZERO;
        for (JsonElement e : recordOrPeriod.getAsJsonArray("plan")) owed = owed.add(owed(e.getAsJsonObject()));
        return owed;
    }

    /** A period's days past its due day today while it is not paid in full (0 when it is not late). */
    static long daysLate(JsonObject period) {
        return owed(period).signum() == 0 ? 0 : Math.max(0, ChronoUnit.DAYS.between(LocalDate.parse(period.get("day").getAsString()), LocalDate.now()));
    }

    /** The fee a period (or all of a loan's) has run up on its part ("capital" or "interest") for being late: the product's overdueRate a day. */
    static BigDecimal late(JsonObject p, JsonObject recordOrPeriod, String part) {
        if (!recordOrPeriod.has("plan")) {
            return num(recordOrPeriod, part).multiply(num(p, "overdueRate")).multiply(BigDecimal.valueOf(daysLate(recordOrPeriod))).setScale(2, RoundingMode.HALF_UP);
        }
        BigDecimal late = ZERO;
        for (JsonElement e : recordOrPeriod.getAsJsonArray("plan")) late = late.add(late(p, e.getAsJsonObject(), part));
        return late;
    }

    /** The fee for being late that a period (or a loan) still owes: what was run up less what was paid of it. */
    static BigDecimal fee(JsonObject p, JsonObject recordOrPeriod) {
        if (!recordOrPeriod.has("plan")) {
            return late(p, recordOrPeriod, "capital").add(late(p, recordOrPeriod, "interest")).subtract(num(recordOrPeriod, "paidOverdueFee")).max(ZERO);
        }
        BigDecimal fee = ZERO;
        for (JsonElement e : recordOrPeriod.getAsJsonArray("plan")) fee = fee.add(fee(p, e.getAsJsonObject()));
        return fee;
    }

    /** complete when paid off, overdue while a period is past its due day unpaid, else using. */
    static String status(JsonObject r) {
        if (owed(r).signum() == 0) return "complete";
        for (JsonElement e : r.getAsJsonArray("plan")) if (daysLate(e.getAsJsonObject()) > 0) return "overdue";
        return "using";
    }

    /** The finance wallet the loan user pays from (seed.json's "accounts", by the user's accountId), or null. */
    static JsonObject account(StandInServer s, JsonObject u) {
        return u.has("accountId") ? Finance.byId(s.all("accounts"), u.get("accountId").getAsString()) : null;
    }

    static BigDecimal sum(JsonObject r, String key) {
        BigDecimal sum = ZERO;
        for (JsonElement e : r.getAsJsonArray("plan")) sum = sum.add(num(e.getAsJsonObject(), key));
        return sum;
    }

    /** The first period not yet paid in full, or null. */
    static JsonObject current(JsonObject r) {
        for (JsonElement e : r.getAsJsonArray("plan")) if (owed(e.getAsJsonObject()).signum() > 0) return e.getAsJsonObject();
        return null;
    }

    static JsonObject last(JsonObject r) {
        JsonArray plan = r.getAsJsonArray("plan");
        return plan.get(plan.size() - 1).getAsJsonObject();
    }

    static int indexOf(JsonArray plan, JsonObject period) {
        for (int i = 0; i < plan.size(); i++) if (plan.get(i) == period) return i;
        return -1;
    }

    static List<JsonObject> titles(List<JsonObject> questions) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject q : questions) list.add(obj("id", q.get("id"), "title", q.get("title")));
        return list;
    }

    /** One page of the list as pageNum and pageSize ask (20 a page by default), or all of it without a call. */
    static JsonArray page(List<JsonObject> list, Call c) {
        if (c == null) {
            JsonArray all = new JsonArray();
            list.forEach(all::add);
            return all;
        }
        int size = Math.max(1, num(c.p("pageSize"), 20)), from = (Math.max(1, num(c.p("pageNum"), 1)) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) page.add(list.get(i));
        return page;
    }
}
