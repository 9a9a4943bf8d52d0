/*
 * Holds process-wide state and the client's table of server endpoints: device details, screen
 * size, a cookie, a flag and a list of strings, then a host root in address followed by many
 * request paths grouped by feature. Every field is public static and non-final, so any class can
 * read or reassign it at any time; nothing here synchronizes access, and values last only as long
 * as the process. There are no methods, so joining a root and a path into a full URL is left to
 * callers.
 */
package com.example.employee.app;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * Only static fields and the implicit default constructor, so an instance carries no state of its
 * own and fields are read as G.name.
 */
public class G {
	/**
	 * TAKE_PHONE, LOCAL_PHONE and CRIP_PHONE start at the distinct values 0, 1 and 3; being
	 * non-final, code that tells them apart by value depends on nobody reassigning one to match
	 * another.
	 */
	public static int TAKE_PHONE = 0;
	public static int LOCAL_PHONE = 1;
	/**
	 * PHONE_H and PHONE_W are 0 until assigned, so arithmetic that divides by them needs a zero
	 * check first.
	 */
	public static int PHONE_H = 0;
	public static int PHONE_W = 0;
	public static int CRIP_PHONE = 3;
	/**
	 * An Apache HttpClient Cookie that is null until set, so readers must test for null before
	 * calling getName or getValue.
	 */
	public static Cookie SESSION_ID = null;
	public static boolean PW_ONE = true;// false本地更新，不在更新网络
	/**
	 * These device strings start as empty strings rather than null, so an unset value is detected
	 * with isEmpty(); PHONE_SYSTEM below is the exception.
	 */
	public static String PHONE_MAC = "";
	public static String PHONE_IP = "";
	public static String PHONE_STYPE = "";
	public static String PHONE_SYSTEM_VERSION = "";
	/**
	 * No initializer, so this one is null: concatenation yields the text "null" and calling equals
	 * on it throws NullPointerException, unlike its empty-string neighbours.
	 */
	public static String PHONE_SYSTEM;
	public static String CLIENTID = "";
	public static String IMEI = "";
    /**
     * One ArrayList shared by the whole process; ArrayList is not synchronized, so adding from one
     * thread while another iterates can throw ConcurrentModificationException.
     */
    public static List<String> employ_list=new ArrayList<String>();

	/**
	 * Host root for the relative paths below; it holds the same literal as Const.HOST_BASE_EM but
	 * is a separate field, so reassigning one leaves the other unchanged.
	 */
	public static String address = "http://203.0.113.10:8580";
	/**
	 * A String, not a number, so compare it with equals("00"); == on strings tests identity.
	 */
	public static String serverMode = "00";// 00为内网， 01为外网
	/**
	 * Each path below begins with a slash and has no scheme or host, so a full URL is a root such
	 * as address followed directly by the path; a root that ends in a slash would give a double
	 * slash.
	 */
	public static String loginU = "/HSSCM/appuser/loginU";
	/**
	 * Endings are not uniform, e.g. loginU has no suffix while this path ends in .do, so each path
	 * must be copied exactly instead of being built from a pattern.
	 */
	public static String getImageNum = "/HSSCM/app/iconAppController/getImageNum.do";
	/**
	 * The query value is the literal token $1 and nothing here substitutes it; a caller doing
	 * getTodoNums.replace("$1", "E01") gets a path ending in employeeCode=E01. smallLoan further
	 * down uses the same token.
	 */
	public static String getTodoNums = "/HSSCM/OA/api/getTodoNums?employeeCode=$1";// 待办事项个数
	public static String toApproval = "/HSSCM/EMPLOYEE/app/loanMyTask/toApprovalTask.do";// 待办
	public static String historyTask = "/HSSCM/EMPLOYEE/app/loanMyTask/historyTask.do";// 已办
	public static String taskDetail = "/HSSCM/EMPLOYEE/app/loanMyTask/taskDetail.do";// 待办详情
	public static String historyTaskDetail = "/HSSCM/EMPLOYEE/app/loanMyTask/historyTaskDetail.do";// 已办详情
	public static String viewProcess = "/HSSCM/EMPLOYEE/app/loanProcess/viewProcess.do";// 流程信息
	public static String completeTask = "/HSSCM/EMPLOYEE/app/loanProcess/completeTask.do";// 提交流程
	public static String corpList = "/HSSCM/EMPLOYEE/app/loanMyTask/corpList.do"; // 待办列表
	public static String list = "/HSSCM/EMPLOYEE/app/payment/list.do"; // 薪水列表
	public static String paymentDetail = "/HSSCM/EMPLOYEE/app/payment/paymentDetail.do"; // 薪水详情
	public static String persona = "/HSSCM/EMPLOYEE/app/performance/persona.do"; // 考核
	public static String findWorkExperience = "/HSSCM/EMPLOYEE/app/workExperience/findWorkExperience.do";// 工作经验
	public static String appAttendanceList = "/HSSCM/EMPLOYEE/app/attendance/appAttendanceList.do";// 考勤

	/**
	 * Already carries a query string, so extra parameters must be appended with & rather than ?;
	 * updateVS below is in the same position.
	 */
	public static String help_center = "/HSSCM/app/support/index.do?appType=2";// 帮助中心

	public static String getInfo = "/HSSCM/EMPLOYEE/app/employeeInfo/getInfo.do";// 获取信息
	public static String editInfo = "/HSSCM/EMPLOYEE/app/employeeInfo/editInfo.do"; // 编辑头像性别
	public static String feedback = "/HSSCM/app/feedback/add.do"; // 平台反馈
    public static String historyFeedback = "/HSSCM/app/feedback/historyFeedback.do"; // 平台反馈记录

	public static String notReadCount = "/HSSCM/app/message/notReadCount"; // 判断消息列表是否为空
	public static String typeNotReadCount = "/HSSCM/app/message/typeNotReadCount.do"; // 根据类型获取消息数量
	public static String messageList = "/HSSCM/app/message/messageList.do"; // 根据不同类型获取消息列表
	public static String updateState = "/HSSCM/app/message/updateState";// 根据消息类型或消息Id改变阅读状态

	/**
	 * Starts at /app without the /HSSCM prefix most paths carry, so under the same root it names a
	 * different location.
	 */
	public static String gorecruitList = "/app/employment/gorecruitList.do";// 就业指导

	public static String CheckBySMS = "/HSSCM/appuser/CheckBySMS"; // 验证手机验证码

	public static String updatePassword = "/HSSCM/appuser/updatePasswordByPhone.do"; // 修改密码
	public static String goSetPayPassWord = "/HSSCM/appuser/goSetPayPassWord"; // 判断是否设置过交易密码
	public static String setPayPassWord = "/HSSCM/appuser/setPayPassWord"; // 设置交易密码
	public static String myAccountInfo = "/HSSCM/EMPLOYEE/app/account/myAccountInfo";
	public static String getpurseImageById = "/HSSCM/app/iconAppController/getImageByType.do";
	public static String accountOrderList = "/HSSCM/EMPLOYEE/app/account/accountOrderList";
	public static String costTypeList="/HSSCM/EMPLOYEE/app/account/costTypeList";//交易记录搜索字典
    public static String accountOrderDetail = "/HSSCM/EMPLOYEE/app/account/orderDetail.do";

	/***
	 * 工资栏
	 */
	public static String WageIndex="/HSSCM/EMPLOYEE/appWage/WageIndex.do";

	/***
	 * 自动投标
	 */
	public static String conifg = "/HSSCM/EMPLOYEE/app/autoInvest/conifg.do";// 保存接口
	public static String cancel = "/HSSCM/EMPLOYEE/app/autoInvest/cancel.do";// 取消接口
	// 实名接口：
	// //判断有没有绑卡:
	public static String judgecard = "/HSSCM/bankcard/EMPLOYEE/app/judgecard.do";

	// 已绑定银行卡列表
	public static String cardlist = "/HSSCM/bankcard/EMPLOYEE/app/cardlist.do";

	// /查询当前已激活的银行卡列表：
	public static String activate = "/HSSCM/bankcard/EMPLOYEE/app/activate.do";
	// //选择银行卡列表
	public static String bankname = "/HSSCM/bankcard/EMPLOYEE/app/bankname.do";
	// 实名校验
	public static String verification = "/HSSCM/bankcard/EMPLOYEE/app/verification.do";
	// 绑定银行卡
    public static String binding = "/HSSCM/bankcard/EMPLOYEE/app/binding.do";
    // 解绑银行卡（需要校验交易密码）
    public static String unbind = "/HSSCM/bankcard/EMPLOYEE/app/unbind.do";

    /*******************
     * 提现相关
     *****************/
    public static String apply = "/HSSCM/cash/EMPLOYEE/app/apply.do";//;提现校验
    public static String applyToWallet = "/HSSCM/cash/EMPLOYEE/app/applyToWallet.do";//;提现的申请

    /******************投标相关*************************/
    public static String listBid = "/HSSCM/EMPLOYEE/appBid/listBid";
    /**
     * listBid and bidDetail sit under /EMPLOYEE/appBid with no suffix, while the bid paths from
     * cardList on sit under /EMPLOYEE/app/bid and end in .do; the two prefixes are distinct
     * routes.
     */
    public static String bidDetail = "/HSSCM/EMPLOYEE/appBid/bidDetail";
    public static String cardList = "/HSSCM/EMPLOYEE/app/bid/cardList.do";
    public static String invest = "/HSSCM/EMPLOYEE/app/bid/invest.do";
    public static String bidInvestList = "/HSSCM/EMPLOYEE/app/bid/bidInvestList.do";
    public static String investList = "/HSSCM/EMPLOYEE/app/bid/investList.do";
    public static String myFinanceCenter = "/HSSCM/EMPLOYEE/app/myFinanceCenter/index.do";
    public static String currentInvest = "/HSSCM/EMPLOYEE/app/myFinanceCenter/currentInvest.do";
    public static String historyInvest = "/HSSCM/EMPLOYEE/app/myFinanceCenter/historyInvest.do";
    /**
     * The field is named investdetial but its path ends in invest.do under myFinanceCenter, a
     * different route from the invest field, whose path is under app/bid.
     */
    public static String investdetial = "/HSSCM/EMPLOYEE/app/myFinanceCenter/invest.do";
    public static String toAdvanceTakeOut = "/HSSCM/EMPLOYEE/app/myFinanceCenter/toAdvanceTakeOut.do";
    public static String getProfitMethod = "/HSSCM/EMPLOYEE/app/bid/getProfitMethod.do";
    public static String tradeList = "/HSSCM/EMPLOYEE/app/bid/trade/tradeList.do";
    public static String typeList = "/HSSCM/EMPLOYEE/app/bid/trade/typeList.do";
    public static String tradeDetail = "/HSSCM/EMPLOYEE/app/bid/trade/tradeDetail.do";
    //投资风险测试
    public static String goAppPage = "/HSSCM/appQuestionController/goAppPage";

      /******************协议详情*************************/
    public static String getProtocol="/HSSCM/EMPLOYEE/appBid/getProtocol";

    /**
     * getProtocolByType sits under appProtocol while getProtocol above sits under appBid, so the
     * two share no directory below /EMPLOYEE.
     */
    public static String getProtocolByType="/HSSCM/EMPLOYEE/appProtocol/getProtocolByType";


    /***********************工资条*****************************/

    public static String wageList="/HSSCM/EMPLOYEE/appWage/wageList.do";

    /**
     * Sits under app/bid and is a separate path from checkPwd near the end, which sits under
     * appuser.
     */
    public static String checkPassword="/HSSCM/EMPLOYEE/app/bid/checkPassword.do";


    /**************************轻松赚钱相关*****************************************************/

    public static String getArticleList="/HSSCM/EMPLOYEE/appArticleController/getArticleList";

    /**
     * Unlike getArticleList, this path has no /EMPLOYEE segment; seeRules below likewise drops it
     * while its neighbours keep it.
     */
    public static String goDetail="/HSSCM/appArticleController/goDetail";

    public static String listAll = "/HSSCM/EMPLOYEE/appActivity/listAll";
    public static String like = "/HSSCM/EMPLOYEE/appActivity/like";
    public static String seeRules = "/HSSCM/appActivity/seeRules.do";
    public static String getWinners = "/HSSCM/EMPLOYEE/appActivity/getWinners";


    /**
     * appUpdate and updateVS share the appUpdate directory but end in different segments, and only
     * updateVS carries a query string.
     */
    public static String appUpdate = "/HSSCM/appUpdate/vs2";   //app更新
    
    public static String updateVS ="/HSSCM/appUpdate/updateVS?type=2&flag=Android";//app更新  
    
    /**
     * Ends with ?, so parameters are appended directly: refreshLogin + "a=1" ends in
     * freshUser.do?a=1, and adding another ? would put it inside the query.
     */
    public static String refreshLogin = "/HSSCM/appuser/freshUser.do?";
    
    /**
     * Only the /HSSCM prefix with no endpoint of its own; the news paths that follow start at /app
     * and do not include it.
     */
    public static String address_news = "/HSSCM";
    //新闻资讯
    public static String queryByCategory = "/app/news/queryByCategory.do";//查询栏目获取子栏目
    public static String queryByNews = "/app/news/queryByNews.do";//根据栏目、区域、名称查询新闻
    public static String newsDetails = "/app/news/newsDetails.do";//查询新闻详情
    
    /*****通讯录**/
    public static String getCorpList = "/HSSCM/EMPLOYEE/app/ContactsAppController/getCorpList";//获取集团列表
    public static String getContacts = "/HSSCM/EMPLOYEE/app/ContactsAppController/getContacts";//获取分公司
    public static String searchEmployee = "/HSSCM/EMPLOYEE/app/ContactsAppController/searchEmployee";//查询通讯录
    /**
     * Shares the employeeInfo directory with getInfo and editInfo near the top, but without the
     * .do ending those two have.
     */
    public static String getInfoAndRate = "/HSSCM/EMPLOYEE/app/employeeInfo/getInfoAndRate";//查询名片
    public static String getTopContact = "/HSSCM/EMPLOYEE/app/ContactsAppController/getTopContact";//查询置顶
    public static String addTopContact= "/HSSCM/EMPLOYEE/app/ContactsAppController/addTopContact";//添加置顶
    public static String deleteContact= "/HSSCM/EMPLOYEE/app/ContactsAppController/deleteContact";//删除置顶
    public static String editHeadPortarit = "/HSSCM/EMPLOYEE/app/employeeInfo/editHeadPortarit.do";
    /**
     * Omits /EMPLOYEE, unlike the employeeInfo paths beside it; attend_getImageById further down
     * is yet another path with the same last segment.
     */
    public static String getImageById = "/HSSCM/app/employeeInfo/getImageById.do";//通讯录分公司集团头像
    /**
     * Starts at /app like the news paths, without the /HSSCM prefix.
     */
    public static String newsIdentifyByeditNum="/app/news/newsIdentify.do";//资讯是否为当月阅读
    
    //活动中心
    public static String getWinnersForWap = "/HSSCM//appActivity/getWinnersForWap";
    
    //实名认证
    public static String bankNameDetail="/HSSCM/bankcard/app/bankNameDetail.do";//根据卡编号获取银行卡信息，图片
    /**
     * Holds the same path as verification above, so the two fields lead to one endpoint until
     * either is reassigned.
     */
    public static String new_verification="/HSSCM/bankcard/EMPLOYEE/app/verification.do";//实名认证
    
    //获取所有集团
    public static String obtainCompany = "/HSSCM/appmail/sign/obtainCompany.do";
  //考打卡新接口
    public static String conductSign = "/HSSCM/appmail/sign/conductSign.do";
    //考勤记录
    public static String signRecord = "/HSSCM/appmail/sign/signRecord.do";
    //补卡申请
    public static String supplement = "/HSSCM/appmail/sign/supplement.do";
  //补卡申请记录
    public static String supplementRecord = "/HSSCM/appmail/sign/supplementRecord.do";
    //审核列表
    public static String supplementAuditList = "/HSSCM/appmail/sign/supplementAuditList.do";
  //补卡审核
    public static String auditSign = "/HSSCM/appmail/sign/auditSign.do";
    //集团经纬度
    public static String signCompanyPlace = "/HSSCM/appmail/sign/signCompanyPlace.do";
    //签到位置
    public static String signCompanyList = "/HSSCM/appmail/sign/signCompanyList.do";
    
    //添加位置
    public static String addCompany = "/HSSCM/appmail/sign/addCompany.do";
    //删除位置
    public static String delCompany = "/HSSCM/appmail/sign/delCompany.do";
    //修改位置
    public static String editCompany = "/HSSCM/appmail/sign/editCompany.do";
    
    //本周请假数据
    public static String getWorkingTime = "/HSSCM/appmail/sign/getWorkingTime.do";
    
  //考勤新的接口
    //签到签退
    public static String conductSign_new = "/HSSCM/appmail/employeeRecordManage/sign.do";
    //上传照片
    public static String uploadImg = "/HSSCM/appmail/sign/uploadImg.do";
  //按日查询签到签退
    public static String getWorkingTimeDay = "/HSSCM/appmail/employeeRecordManage/signRecord.do";
  //按周查看签到签退
    public static String getWorkingTimeDay_new = "/HSSCM/appmail/employeeRecordManage/signReport.do";
    
    //获取图片
    public static String attend_getImageById = "/HSSCM/appmail/sign/getImageById.do";
    //清假销假
    public static String getAuditInformation = "/HSSCM/appmail/sign/getAuditInformation.do";
    //清假销假审核信息
    public static String requestNoteAudit = "/HSSCM/appmail/sign/requestNoteAudit.do";
    //清假销假补卡审核
    public static String requestNoteRecord = "/HSSCM/appmail/sign/requestNoteRecord.do";
    //请假 首页
    public static String getRequestNoteType = "/HSSCM/appmail/sign/getRequestNoteType.do";
    //请假图片
    public static String getImageByRequestNoteType = "/HSSCM/appmail/sign/getImageByRequestNoteType.do";
    //请假审核信息
    public static String getAuditPeople = "/HSSCM/appmail/sign/getAuditPeople.do";
    //请假申请
    public static String requestNote = "/HSSCM/appmail/sign/requestNote.do";
    //请假申请接口
    public static String signArrange = "/HSSCM/appmail/classArrangeManage/signArrange.do";
   //获取考勤记录
    public static String getSignRecord= "/HSSCM/appmail/sign/getSignRecord.do";

    
    /**
     * 新加的清假销假菜单
     */
    public static String selectAuditList= "/HSSCM/appmail/sign/selectAuditList.do";
  //查询审核列表
    public static String selectAuditById= "/HSSCM/appmail/sign/selectAuditById.do";
    //销假申请
    public static String updateAudit= "/HSSCM/appmail/sign/updateAudit.do";
    //查询销假列表
    public static String selectReplacelist= "/HSSCM/appmail/sign/selectReplacelist.do";
    //根据名称获取班期管理（集团，班段）
    public static String selectSectionByName= "/HSSCM/appmail/classArrangeManage/signArrange.do";
    //销假申请接口
    public static String addReplaceAudit= "/HSSCM/appmail/sign/addReplaceAudit.do";
    //查看是否销假或清假已经审核   selectAuditOrReplace    0为审批        1为审批中     2为已审批
    public static String selectAuditOrNot= "/HSSCM/appmail/sign/selectAuditOrReplace.do";
    //销假返回清假
    public static String repealToRequestNote= "/HSSCM/appmail/sign/repealToRequestNote.do";
    
    /*****其他信息*****/
    public static String selectOtherlistPage= "/HSSCM/appmail/requestManage/selectOtherlistPage.do";
    public static String submitOther= "/HSSCM/appmail/requestManage/submitOther.do";
    public static String getAllTypeAuditInfolist= "/HSSCM/appmail/requestManage/getAllTypeAuditInfolist.do";
    public static String revokeRequest= "/HSSCM/appmail/requestManage/revokeRequest.do";
    public static String requestAudit= "/HSSCM/appmail/requestManage/requestAudit.do";
    /**
     * Sits under employeeRecordManage, not requestManage like the four paths above it.
     */
    public static String exceptionFlag="/HSSCM/appmail/employeeRecordManage/exceptionFlag.do";

    /**
     * Same as submitOther except for the missing .do ending; the two are separate strings, so
     * changing one leaves the other as it was.
     */
    public static String submitOtherIm = "/HSSCM/appmail/requestManage/submitOther";//im上传图片用
     /*****Ework活动*****/
    public static String getEG="/HSSCM/EMPLOYEE/activity/getEG.do";
    public static String investEGForBid="/HSSCM/EMPLOYEE/activity/investEGForBid.do";
    public static String accountToFinance="/HSSCM/EMPLOYEE/app/account/accountToFinance.do";
    /**
     * The field is named getRed but its path ends in completeRed.do, so searching by field name
     * won't match the path text.
     */
    public static String getRed="/HSSCM/EMPLOYEE/appActivity/completeRed.do";
    public static String completeNewYearEG="/HSSCM/EMPLOYEE/appActivity/completeNewYearEG.do";

    public static String completeBid="/HSSCM/EMPLOYEE/appActivity/completeBid.do";

   /*****获取图片服务器地址用*****/
    public static String find="/HSSCM/appimage/find.do";

   /*****异常错误记录器用*****/
    public static String appException="/HSSCM/app/appException/save.do";

    /***************E搜工作*******************************************************************************************************************************/
    public static String getEworkToken = "/HSSCM/appuser/getEworkToken.do";

    /*********************大唐旅行********************************************/
    public static String getDaTangToken = "/HSSCM/travel/api/getRedictUrl";


    /***********************拜访**********************************************************************************************************************/
    public static String visitSchedule = "/ework-admin-web/app/visitSchedule/index.do";//拜访行程查询
    /**
     * Paths from visitSchedule on use a separate context root instead of /HSSCM, and several, such
     * as this one, put hyphens in the last segment.
     */
    public static String planDetail = "/ework-admin-web/app/visitPlan/plan-detail.do";//拜访计划详情
    public static String scheduleDetail = "/ework-admin-web/app/clientVisit/schedule-detail.do";//拜访行程详情
    /**
     * Ends in corpList.do under visitPlan, a different path from corpList near the top, which sits
     * under loanMyTask.
     */
    public static String planCorpList = "/ework-admin-web/app/visitPlan/corpList.do";//拜访主计划 新建联系人公司查询（可多选）
    public static String planList = "/ework-admin-web/app/visitPlan/plan-list.do";//拜访主计划 查询(该为拜访主计划列表)
    /**
     * Holds the same path as corpGroupList below, so the two names lead to one endpoint.
     */
    public static String newPlancorpList = "/ework-admin-web/app/visitPlan/corpGroupList.do";//拜访主计划 新建联系人分公司查询（可多选带分公司）
    public static String clientVisitSign = "/ework-admin-web/app/clientVisit/to-sign.do";//拜访客户 签到
    public static String clientVisitSignOut = "/ework-admin-web/app/clientVisit/signOut.do";//拜访客户 签退
    /**
     * signIn and clientVisitSign share the clientVisit directory but end in sign.do and
     * to-sign.do, so they are distinct routes.
     */
    public static String signIn = "/ework-admin-web/app/clientVisit/sign.do";//扫码签到，带凭证
    public static String footprint = "/ework-admin-web/app/clientVisit/footprint.do";//轨迹
    public static String getVisitLineNode = "/ework-admin-web/app/visitSchedule/getVisitLineNode.do";//拜访路线查询 节点
    public static String getVisitLine = "/ework-admin-web/app/visitSchedule/getVisitLine.do";//拜访路线查询
    public static String head = "http://";
    public static String addPlan = "/ework-admin-web/app/visitPlan/addPlan.do";//新建拜访计划
    public static String uploadImgSign = "/ework-admin-web/app/clientVisit/uploadImg.do";//签到签退上次照片
    public static String createSchedule = "/ework-admin-web/app/visitPlan/createSchedule.do";//拜访行程  生成拜访行程
    public static String scheduleList = "/ework-admin-web/app/ScheduleQuery/schedule-listbyday.do";//拜访行程  行程查询
    /**
     * notStart points at schedule-list.do while scheduleList points at schedule-listbyday.do, so
     * the field names and last segments do not match one to one.
     */
    public static String notStart = "/ework-admin-web/app/ScheduleQuery/schedule-list.do";//拜访行程  未开始的行程
    public static String addTempSchedule = "/ework-admin-web/app/visitSchedule/addTempSchedule.do";//拜访行程  添加临时行程
    public static String editPlan = "/ework-admin-web/app/visitPlan/editPlan.do";//拜访主计划 编辑
    /**
     * delete lives under ScheduleQuery while planDelete lives under visitPlan, so the two remove
     * through different routes.
     */
    public static String delete = "/ework-admin-web/app/ScheduleQuery/delete.do";//拜访主计划 行程联系人 删除
    public static String nodeList = "/ework-admin-web/app/ScheduleQuery/node-list.do";//拜访主计划节点列表
    public static String planDelete = "/ework-admin-web/app/visitPlan/plan-delete.do";//拜访主计划 删除
    public static String edit = "/ework-admin-web/app/clientVisit/edit.do";//签到签退修改

    //查询分组的相关URL：
    public static String corpGroupList = "/ework-admin-web/app/visitPlan/corpGroupList.do";//查询客户组（可多选）
    public static String employeeList = "/ework-admin-web/app/visitPlan/employeeList.do";//查询客户组的同事
    public static String deptGroupList = "/ework-admin-web/app/visitPlan/deptGroupList.do";//查询公司组
    public static String employeeListByName = "/ework-admin-web/app/visitPlan/employeeListByName.do";//根据名字查询客户（可多选）
    public static String serverTime = "/ework-admin-web/app/clientVisit/serverTime.do";//服务器时间


    /**************************拜访消息*******************************************************************************************************************/
    public static String unReadMessageCount = "/ework-admin-web/app/visit/message/unReadMessageCount.do";//获取未读数量
    /**
     * visitMessageList and readMessage share unReadMessageCount's visit/message directory,
     * separate from the message paths under /HSSCM/app/message near the top.
     */
    public static String visitMessageList = "/ework-admin-web/app/visit/message/visitMessageList.do";//分页获取列表
    public static String readMessage = "/ework-admin-web/app/visit/message/readMessage.do";//阅读消息

    /*********************************************使用人操作小微贷***********************************************************************************************************/

    public static String smallLoan="/user/mobile/sysUser/loginFromEmployeeAPP?employeeNum=$1";

    /**********************************************检测密码是否正确**********************************************************************************************************/
    public static String checkPwd="/HSSCM/appuser/checkPwd.do";

    /**************************************************小微易贷*************************************************************************************************************/
    public static String SmallLoanApplyHost="http://203.0.113.20:4455/api";
    /**
     * This, office_url and SmallLoanApplyHost above hold whole URLs with scheme and host, unlike
     * the relative paths, so joining any of them to address would repeat the scheme.
     */
    public static String protocol = "http://apprelease.example/app/employee/privacyPolicy.html";
    public static String office_url = "http://oa.example:100/";
    /**************************************扫码签到*****************************************************************************************************************************/
    public static String scanCodeSignIn = "/app/train/trainPlain/scanCodeSignIn.do";
}
