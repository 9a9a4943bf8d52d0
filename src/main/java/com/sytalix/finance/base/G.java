/*
 * Holds the app's shared settings as public static fields that any class can read or reassign: a
 * few device and session values, phone-source codes, three base server addresses and a long list
 * of relative request paths grouped by feature. No field is final, so a value set at run time is
 * seen by every later reader in the same process. The paths begin with a slash and the base
 * addresses end without one, so joining a base and a path by plain string concatenation puts a
 * single slash between them.
 */
package com.sytalix.finance.base;

/**
 * Never instantiated in this class; all members are static and are reached as G.NAME.
 */
public class G {

    //审核进度查看界面
    public static int MAIN_FLAG;

    // 开户通道
    public static String CLIENTID = "";
    /**
     * IMEI starts as null and the int phone fields start as 0 until assigned, so readers must
     * handle those defaults.
     */
    public static String IMEI;
    /**
     * Unlike IMEI, CLIENTID and MODE start as non-null strings, so concatenating them never
     * produces the text "null".
     */
    public static String MODE = "00";

    // 读取通讯录
    public static int TAKE_PHONE;
    /**
     * LOCAL_PHONE (1) and CRIP_PHONE (3) are the named source codes; TAKE_PHONE starts at 0, which
     * matches neither of them, until it is set.
     */
    public static int LOCAL_PHONE = 1;
    public static int CRIP_PHONE = 3;
    public static  String headUrl_str;
    public static  String DimissionFlag;

    // 手机信息
    public static String PHONE_SYSTEM_VERSION;
    /**
     * Screen size and network fields keep 0 or null until some code fills them in.
     */
    public static int PHONE_W;
    public static int PHONE_H;
    public static String PHONE_IP;
    public static String PHONE_MAC;

    /**
     * With login appended, this base yields the same host followed by /mobile/app/login.
     */
    public static String address = "http://203.0.113.10:3380/mobile";
    /**
     * address_im and address_up share the host and port of address and differ only in their last
     * path segment.
     */
    public static String address_im = "http://203.0.113.10:3380/source";

    public static String address_up="http://203.0.113.10:3380/file-supchain";
    /**
     * Each path below is a plain mutable String, so reassigning one changes it for every later
     * reader.
     */
    public static String login="/app/login"; //登录请求
    public static String register="/app/register"; //注册请求
    public static String sendVerification="/app/sendVerification"; //发送验证码
    public static String resetPassword="/app/resetPassword"; //重置密码
    public static String setPayPwd="/app/setPayPwd"; //设置支付密码
    public static String resetPayPwd="/app/resetPayPwd"; //重置支付密码
    public static String judgePayPwd="/app/judgePayPwd"; //判断是否设置支付密码
    /**
     * baseInfo_p and baseInfo_q differ only in their final letter, matching the personal and
     * enterprise split given in their comments.
     */
    public static String baseInfo_p="/app/baseInfo_p"; //获取账户信息（个人）
    public static String baseInfo_q="/app/baseInfo_q"; //获取账户信息（企业）
    public static String person_save ="/app/userinfo/save"; //个人信息填写
    public static String company_save_add="/app/enterpriseinfo/save_add"; //企业信息填写
    /**
     * Shares the enterprise save prefix with company_save_add and adds the _gr suffix for the
     * personal case its comment names.
     */
    public static String company_save_add_gr="/app/enterpriseinfo/save_add_gr"; //企业信息填写(个人用这个接口)
    public static String status="/app/userinfo/status"; //用户状态查询
    public static String invest_record="/app/invest/record"; //我的投资
    public static String invest_count="/app/invest/count"; //我的投资
    public static String suppcustomer_save="/app/suppcustomer/save"; // 个人信息 --个人--请求
    public static String employInfo="/app/userinfo/employInfo"; // 员工信息
    public static String authentication="/app/authentication"; // 实名认证
    /**
     * uploadImg is the general image path, while idCardFront and idCardBack below are separate
     * paths for each side of the ID card.
     */
    public static String uploadImg ="/app/uploadImg"; //上传图片（头像，身份证正反面，营业执照等）
    public static String idCardFront="/app/pics/idCardFront"; //身份证正面照片提交
    public static String idCardBack="/app/pics/idCardBack"; //身份证反面照片提交
    public static String changePassword="/app/changePassword"; //更改密码
    public static String changePayPwd="/app/changePayPwd"; //更改支付密码
    public static String headUrl="/app/account/headUrl"; // 头像
    public static String getToken="/app/init"; //获取token


    public static String supply_save="/app/scfLoan/save"; //受供应商服务
    public static String live= "/app/withdraw/live"; //获取直播间链接
    public static String insert= "/app/withdraw/insert"; //提现
    public static String balance= "/app/account/balance"; //可用余额
    public static  String smsUserLoan ="/app/smsUserLoan"; // 短信发送
    public static  String checkVerification= "/app/checkVerification"; // 验证码校验
    public static  String checkPayPwd= "/app/checkPayPwd"; // 支付密码检验

    public static String queryUserLoans = "/app/debt/queryUserLoans"; // 查询用户借款

    public static String buy_invest =  "/app/invest"; // 理财投资
    public static String fix_pay =  "/app/invest/pay"; // 理财定期投资
    public static String changeJrPayPwd =  "/app/changeJrPayPwd"; // 更改开户行支付密码
    public static String abcSms =  "/app/recharge/abcSms"; // 农行短信发送验证
    public static String abcPay =  "/app/recharge/abcPay"; // 农行充值
    public static String unionOrder =  "/app/recharge/unionOrder"; // 银联充值
    public static String ccbPay =  "/app/recharge/unionOrder"; // 建行支付下单
    public static String ccbPayUrl= "/app/recharge/ccbPay";  // 调用建行支付页面
    public static String ccbPayResult=  "/app/recharge/ccbPayResult"; // 建行支付结果查询
    public static String queryBills =  "/app/account/queryBills"; // 账单类型查询
    /**
     * Split over two lines only for width; the value is still a single literal.
     */
    public static String queryBankreCharge =
            "/app/bankCard/queryBankreCharge"; // 充值银行卡查询
    public static String queryBankList =
            "/app/bank/queryBankList"; //银行
    public static String bankLimitList= "/app/bank/bankLimitList"; // 银行限额
    public static String ylLimitList= "/app/bank/ylLimitList"; //银行限额
    public static String queryFinance=  "/app/account/queryFinance"; // 查询资金流水
    public static String deleteBankCard=  "/app/bankCard/deleteBankCard"; // 删除银行卡
    public static String unbindBankCard=  "/app/bankCard/unbindBankCard"; // 解绑银行卡
    public static String bindBankCard=  "/app/bankCard/bindBankCard"; // 绑定银行卡
    public static String addBankCard=  "/app/bankCard/addBankCard"; // 添加银行卡
    public static String queryBankCardList=  "/app/bankCard/queryBankCardList"; // 查询银行卡列表
    public static String activate=  "/app/bankCard/activate"; // 激活绑定的指定银行卡账号
    public static String queryBankCard="/app/suppcustomer/queryBankCard"; // 查询银行卡列表
    public static String getBankToWithdraw=  "/app/bankCard/getBankToWithdraw"; // 查询提现银行卡
    public static String getBankToRepayment=  "/app/bankCard/getBankToRepayment"; // 还款时使用银行卡

    //理财
    public static String financePro=  "/app/financePro"; // 查询所有理财产品
    /**
     * productDetail_no sits directly under /app, while productDetail below sits under
     * /app/account; the two are told apart by path, not by a parameter.
     */
    public static String productDetail_no=  "/app/productDetail"; // 查看详情，不带userId

    //我的.理财产品
    public static String productDetail=  "/app/account/productDetail"; // 查看详情
    public static String currentTotal=  "/app/account/currentTotal"; // 查询活期总金额
    public static String regularTotal=  "/app/account/regularTotal"; // 查询定期总金额
    public static String currentList=  "/app/account/currentList"; // 查询活期列表
    public static String regularList=  "/app/account/regularList"; // 查询定期列表

    //贷款
    public static String queryUserDebtAmount=  "/app/debt/queryUserDebtAmount"; // 查询一共欠款金额
    public static String getLiveLoans=  "/app/live/getLiveLoans"; // 查询贷款列表
    /**
     * The _qy and _pt suffixes select the enterprise and platform versions of the same
     * pending-repayment query.
     */
    public static String queryUserLoanInfos_qy=  "/app/debt/queryUserLoanInfos_qy"; // 查询贷款详情(待还款)企业
    public static String queryUserLoanInfos_pt=  "/app/debt/queryUserLoanInfos_pt"; // 查询贷款详情(待还款)平台
    public static String queryUserLoanInfo=  "/app/debt/queryUserLoanInfo"; // 查询贷款详情(已还款)
    public static String getBjRepayInfo=  "/app/debt/getBjRepayInfo"; // 查询逾期本金
    public static String getLxRepayInfo=  "/app/debt/getLxRepayInfo"; // 查询逾期利息
    public static String getTqRepayInfo=  "/app/debt/getTqRepayInfo"; // 查询提前结清数据
    public static String saveBjRepay=  "/app/debt/saveBjRepay"; // 逾期本金还款
    public static String saveLxRepay=  "/app/debt/saveLxRepay"; //逾期利息还款
    public static String queryConnInfo ="/app/scfLoan/queryConnInfo"; //查询供应商信息
    public static String supply_apply ="/app/scfLoan/applyYszk"; //添加申请应收账款信息
    public static String queryUserLoanRepaying="/app/debt/queryEmpUserLoanRepaying"; //员工正在还款的借款
    /**
     * These field names lack the Emp that their paths contain, so search by path text when tracing
     * a request.
     */
    public static String queryUserLoanComplete="/app/debt/queryEmpUserLoanComplete"; //员工已经还款的借款

    //征信
    public static String getUserCredit="/app/supp/getUserCredit";// 查询用户对应的余额和授信额度
    public static String getUserCreditAll= "/app/supp/getUserCreditAll"; //查询用户对应的水平供应商，余额和授信额度
    public static String queryUserBalanceCredit="/app/supp/getUserCredit";// 查询用户对应的余额和授信额度
    public static String querySubCompany="/app/supp/querySubCompany";// 查询子公司列表

    //我的.消息
    public static String message="/app/account/message";// 消息列表
    public static String message_count= "/app/account/message/count";// 未读消息数量
    public static String message_detail= "/app/account/message/detail";// 消息详情

    // 我的--资金流水
    public static String queryRecharges_detial="/app/recharge/queryRecharges"; //充值记录
    public static String queryWithdraws_detial="/app/withdraw/queryWithdraws"; //提现记录
    /**
     * Takes the value of queryWithdraws_detial once, when the class is initialised; reassigning
     * queryWithdraws_detial later leaves this field unchanged.
     */
    public static String queryWithdraws=queryWithdraws_detial; //提现记录
    public static String queryRepays="/app/account/queryRepays"; // 还款记录
    public static String queryRechanges="/app/account/queryRechanges"; // 资金转入转出记录

    // 我的--理财
    public static String investList= "/app/productDetail/investList"; // 出借详情列表
    public static String repayPlan= "/app/productDetail/repayPlan"; // 回款计划

    // 我的--头像
    public static String headUrlUpload = "/app/account/headUrlUpload";//头像上传
    /**
     * mine_dot is the field name for the /app/account/dot path, so search by path text rather than
     * by name.
     */
    public static String mine_dot ="/app/account/dot"; // 我的界面消息小红点

    //我的--资金流水--账单
    public static String investRepay="/app/account/investRepay";//查询投资管理费账单记录
    public static String ccbShowDetail="/app/ccbShowDetail";//建行账单详情

    //我的--福利
    public static String getServiceCharge="/app/account/getServiceCharge";// 福利查询
    public static String showServiceCharge="/app/account/showServiceCharge";// 福利展示
    public static String user="/app/account/user";// 福利用户查询

    // 首页模块
    public static String protocolDetail =  "/app/protocol/protocolDetail"; // 协议详情
    public static String getList =  "/app/protocol/getList"; // 热门协议列表
    public static String likeContent =  "/app/protocol/likeContent"; // 协议内容模糊查询
    public static String getProtocol =  "/app/protocol/getProtocol"; // 首页协议查询
    public static String getHomeRate =  "/app/protocol/getHomeRate"; // 首页利率查询

    // 地址选择模块
    public static String getAllInfoByAreaCode = "/app/area/getAllInfoByAreaCode"; // 所有地址信息查询
    public static String getLevelList = "/app/area/getLevelList"; // 根据层级查询所有地址

    // 自动扣款模块
    public static String employAbcSms =  "/app/recharge/emoloy/abcSms"; // 会员开户--重新发送验证码

    // 员工个人借款模块
    public static String loanProduct="/app/scfLoan/employ/loanProduct"; //查询个人借款最新产品
    public static String loanMoneyList="/app/scfLoan/employ/loanMoneyList"; //查询个人借款金额列表
    public static String loanDetial="/app/scfLoan/employ/loanDetial"; //个人借款详情
    public static String loanDetialById="/app/scfLoan/employ/loanDetialById"; //根据id查询个人借款详情
    public static String applyLoan="/app/scfLoan/employ/applyLoan"; //个人申请贷款
    /**
     * The three supplier-service paths share the /app/enterpriseinfo prefix and cover status,
     * pictures and submission in that order.
     */
    public static String getSuppAudit="/app/enterpriseinfo/getSuppAudit"; //查询供应商服务状态
    public static String getSuppAuditPic="/app/enterpriseinfo/getSuppAuditPic"; // 查询供应商服务图片
    public static String submitAudit="/app/enterpriseinfo/submitAudit"; // 提交供应商服务信息
    public static String grantYGApp="/app/grantYGApp"; // 查询供应链授权
    public static String grantSuppApp="/app/grantSuppApp"; // 查询会员授权状态（签署协议和服务开启状态,授权实名）

    // 员工工资借款--详情
    public static  String empSalaryDetail= "/app/empSalaryDetail"; // 获取员工状态详情
    /**
     * empSalaryDetailOfNew sits beside empSalaryDetail and both remain defined, so each caller
     * picks one by field.
     */
    public static  String empSalaryDetailOfNew= "/app/empSalaryDetailOfNew"; // 获取员工状态详情新版
    public static  String getEmpSalarys= "/app/getEmpSalarys"; // 会员工资统计查询

    public static  String getScfLoanRollInfo= "/app/scfLoan/getScfLoanRollInfo"; // 会员滚动资金池信息查询

    // 员工工资借款--流程
    public static  String abcSign="/app/doAbcSign"; //农行合同签署
    public static  String searchAbcSign="/app/searchAbcSign"; //查询农行短信签证码
    public static  String cancelAbcsign="/app/cancelAbcsign"; // 农行合同撤销
    public static  String queryEmpSalarys="/app/queryEmpSalarys"; // 员工列表分页查询
    /**
     * The two repayment-plan paths differ only in Loan versus Debt inside the path, and both sit
     * under /app/account.
     */
    public static  String queryEmpLoanRepayment="/app/account/queryEmpLoanRepayment"; // 工资借款还款计划
    public static  String queryEmpDebtRepayment="/app/account/queryEmpDebtRepayment"; // 还款计划
    public static String sumSalary = "//app/sumSalary"; //缴费提示页面接口
    public static String repaymentList = "/app/debt/repaymentList"; //账单中借款和工资借款列表
    public static String repaymentListDetial ="/app/debt/repaymentListDetial"; //查询员工针对单个工资借款账单的未还详情
    /**
     * getAllRepayMoney returns both the account balance and the full repayment total, according to
     * its comment.
     */
    public static String getAllRepayMoney ="/app/debt/getAllRepayMoney"; //获取账单中账户余额和全部还款的总金额
    public static String queryCurMonthWaitingRepayMoney ="/app/debt/queryCurMonthWaitingRepayMoney"; //查询当月应还总金额
    /**
     * queryNopayInfos ends the debt group that starts with repaymentList; all of these paths share
     * the /app/debt prefix.
     */
    public static String queryNopayInfos ="/app/debt/queryNopayInfos"; //查询逾期未还金额
}
