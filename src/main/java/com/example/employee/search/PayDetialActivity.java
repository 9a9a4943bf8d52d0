/*
 * Shows one pay record. onCreate binds the views, labels each reused row layout and sets up the
 * title bar, then requests the record whose id came in the launching Intent. The reply arrives in
 * onSuccess, which copies each JSON value into a String field and then calls setView. setView
 * writes those fields into the rows and cuts the year and month out of paymonth. Those String
 * fields are the only state shared between the callback and setView, so setView must run after
 * they are filled. The left title button closes the activity.
 */
package com.example.employee.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

/**
 * Serves as its own click listener for the title bar and as its own HttpResult callback for the
 * single request, which is sent with tag 0.
 */
public class PayDetialActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
    
    /**
     * Response fields are filled in onSuccess. The ones initialised to "" keep that value until
     * the reply arrives.
     */
    private String username = "";// 用户名
    
    private String payable = "";// 应发工资
    
    private String fine = "";// 罚款
    
    private String tax = "";// 税（个人所得）
    
    private String paymonth = "";// 发放月份
    
    private String postSalary = "";// 基本工资
    
    private String overtimePay = "";// 加班工资
    
    private String outputSalary = "";
    
    private String benefitSalary = "";// 补贴（福利）
    
    private String personalperformancePay = "";// 个人绩效
    
    private String deptPerformance = "";// 部门绩效
    
    private String safetyBonus = "";// 安全奖
    
    /**
     * Read from the response key manageBonus rather than auditBonus, and shown in the row labelled
     * 经营审计奖.
     */
    private String auditBonus = "";// 经营审计奖
    
    private String workingAgeBonus = "";// 工龄补贴
    
    private String kilometreBonus = "";// 公里补贴
    
    private String educationBonus = "";// 学历补贴
    
    private String socialSecurity = "";// 社保
    
    private String attendance = "";// 考勤
    
    private String otherCutPayment = "";// 其他扣款
    
    private String tradeUnionDues = "";// 工会会费
    
    private String takeHomePay = "";// 实发工资
    
    private String workNumber = "";// 工号
    
    private String createUserId = "";
    
    private String updateUserId = "";
    
    private String createTime = "";
    
    private String updateTime = "";
    
    /**
     * Shown in the 年终奖 row. Unlike the fields above, it starts as null.
     */
    private String customInt1;
    
    /**
     * Free text, shown without formatting or unit in both the 备注说明 row and text_beizhu.
     */
    private String customStr2;
    
    TitleLayout pay_detial_title;
    
    TextView pay_detial_money;
    
    TextView pay_get_moey;
    
    TextView pay_sub_money;
    
    TextView pay_detial_year;
    
    TextView pay_detial_month;
    
    /**
     * Values for rows two to six of the earnings list. They stay null until onSuccess assigns
     * them.
     */
    private String monthPerformanceSalary;
    
    private String additionalSalary;
    
    private String monthAssessBonus;
    
    private String personalPerformanceSalary;
    
    private String deptPerformanceSalary;
    
    /**
     * Row containers. Each one is an instance of a layout that holds a label view (R.id.text) and
     * an amount view (R.id.text_money). The include_S_ rows are labelled with deduction items such
     * as 社保扣除 and 扣税.
     */
    View include_one;
    
    View include_two;
    
    View include_three;
    
    View include_four;
    
    View include_five;
    
    View include_six;
    
    View include_seven;
    
    View include_eight;
    
    View include_nine;
    
    View include_ten;
    
    View include_eleven;
    
    View include_twelve;
    
    View include_thirteen;
    
    View include_S_one;
    
    View include_S_two;
    
    View include_S_three;
    
    View include_S_four;
    
    View include_S_five;
    
    View include_S_six;
    
    /**
     * Amount views taken from inside the rows above, in matching order. text_beizhu is the only
     * one looked up directly in the activity layout.
     */
    TextView text_one;
    
    TextView text_two;
    
    TextView text_three;
    
    TextView text_four;
    
    TextView text_five;
    
    TextView text_six;
    
    TextView text_seven;
    
    TextView text_eight;
    
    TextView text_nine;
    
    TextView text_ten;
    
    TextView text_eleven;
    
    TextView text_twelve;
    
    TextView text_thireteen;
    
    TextView text_beizhu;
    
    TextView text_S_one;
    
    TextView text_S_two;
    
    TextView text_S_three;
    
    TextView text_S_four;
    
    TextView text_S_five;
    
    TextView text_S_six;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, because findViewById searches the current
        // content view.
        setContentView(R.layout.activity_pay_detial);
        findView();
        intiTitle();
        // Sent last so that every view is bound before onSuccess can write to it.
        sendHttp();
    }
    
    private void findView() {
        text_beizhu = (TextView)findViewById(R.id.text_beizhu);
        pay_detial_title = (TitleLayout)findViewById(R.id.pay_detial_title);
        pay_detial_money = (TextView)findViewById(R.id.pay_detial_money);
        pay_get_moey = (TextView)findViewById(R.id.pay_get_moey);
        pay_sub_money = (TextView)findViewById(R.id.pay_sub_money);
        pay_detial_year = (TextView)findViewById(R.id.pay_detial_year);
        pay_detial_month = (TextView)findViewById(R.id.pay_detial_month);
        include_one = findViewById(R.id.include_one);
        include_two = findViewById(R.id.include_two);
        include_three = findViewById(R.id.include_three);
        include_four = findViewById(R.id.include_four);
        include_five = findViewById(R.id.include_five);
        include_six = findViewById(R.id.include_six);
        include_seven = findViewById(R.id.include_seven);
        include_eight = findViewById(R.id.include_eight);
        // Rows eight to eleven and rows S_four and S_five are hidden here. setView still writes
        // their amounts, so they hold values even while hidden.
        include_eight.setVisibility(View.GONE);
        include_nine = findViewById(R.id.include_nine);
        include_nine.setVisibility(View.GONE);
        include_ten = findViewById(R.id.include_ten);
        include_ten.setVisibility(View.GONE);
        include_eleven = findViewById(R.id.include_eleven);
        include_eleven.setVisibility(View.GONE);
        include_twelve = findViewById(R.id.include_twelve);
        include_thirteen = findViewById(R.id.include_thirteen);
        include_S_one = findViewById(R.id.include_S_one);
        include_S_two = findViewById(R.id.include_S_two);
        include_S_three = findViewById(R.id.include_S_three);
        include_S_four = findViewById(R.id.include_S_four);
        include_S_four.setVisibility(View.GONE);
        include_S_five = findViewById(R.id.include_S_five);
        include_S_five.setVisibility(View.GONE);
        include_S_six = findViewById(R.id.include_S_six);
        
        // Every row reuses the same two ids, so each lookup is scoped to its include view to reach
        // that row's own label and amount. The label text is set here in code, not in the layout.
        text_one = (TextView)include_one.findViewById(R.id.text_money);
        TextView text1_1 = (TextView)include_one.findViewById(R.id.text);
        text1_1.setText("基本工资");
        
        text_two = (TextView)include_two.findViewById(R.id.text_money);
        TextView text2_2 = (TextView)include_two.findViewById(R.id.text);
        text2_2.setText("月度绩效考核工资");
        
        text_three = (TextView)include_three.findViewById(R.id.text_money);
        TextView text3_3 = (TextView)include_three.findViewById(R.id.text);
        text3_3.setText("附加工资");
        
        text_four = (TextView)include_four.findViewById(R.id.text_money);
        TextView text4_4 = (TextView)include_four.findViewById(R.id.text);
        text4_4.setText("月度考核奖金");
        
        text_five = (TextView)include_five.findViewById(R.id.text_money);
        TextView text5_5 = (TextView)include_five.findViewById(R.id.text);
        text5_5.setText("个人绩效");
        
        text_six = (TextView)include_six.findViewById(R.id.text_money);
        TextView text6_6 = (TextView)include_six.findViewById(R.id.text);
        text6_6.setText("部门绩效");
        
        text_seven = (TextView)include_seven.findViewById(R.id.text_money);
        TextView text7_7 = (TextView)include_seven.findViewById(R.id.text);
        text7_7.setText("应发工资");
        
        text_twelve = (TextView)include_twelve.findViewById(R.id.text_money);
        TextView text_twelve1 = (TextView)include_twelve.findViewById(R.id.text);
        text_twelve1.setText("年终奖");
        
        text_thireteen = (TextView)include_thirteen.findViewById(R.id.text_money);
        TextView text_thireteen1 = (TextView)include_thirteen.findViewById(R.id.text);
        text_thireteen1.setText("备注说明");
        
        // The hidden rows are still bound, because setView writes to them without checking
        // visibility.
        text_eight = (TextView)include_eight.findViewById(R.id.text_money);
        TextView text_eight1 = (TextView)include_eight.findViewById(R.id.text);
        text_eight1.setText("经营审计奖");
        
        text_nine = (TextView)include_nine.findViewById(R.id.text_money);
        TextView text_nine1 = (TextView)include_nine.findViewById(R.id.text);
        text_nine1.setText("工龄补贴");
        
        text_ten = (TextView)include_ten.findViewById(R.id.text_money);
        TextView text_ten1 = (TextView)include_ten.findViewById(R.id.text);
        text_ten1.setText("公里补贴");
        
        text_eleven = (TextView)include_eleven.findViewById(R.id.text_money);
        TextView text_eleven1 = (TextView)include_eleven.findViewById(R.id.text);
        text_eleven1.setText("学历补贴");
        
        text_S_one = (TextView)include_S_one.findViewById(R.id.text_money);
        TextView text_S_one1 = (TextView)include_S_one.findViewById(R.id.text);
        text_S_one1.setText("社保扣除");
        
        text_S_two = (TextView)include_S_two.findViewById(R.id.text_money);
        TextView text_S_two1 = (TextView)include_S_two.findViewById(R.id.text);
        text_S_two1.setText("考勤扣除");
        
        text_S_three = (TextView)include_S_three.findViewById(R.id.text_money);
        TextView text_S_three1 = (TextView)include_S_three.findViewById(R.id.text);
        text_S_three1.setText("其他扣款");
        
        text_S_four = (TextView)include_S_four.findViewById(R.id.text_money);
        TextView text_S_four1 = (TextView)include_S_four.findViewById(R.id.text);
        text_S_four1.setText("工会会费");
        
        text_S_five = (TextView)include_S_five.findViewById(R.id.text_money);
        TextView text_S_five1 = (TextView)include_S_five.findViewById(R.id.text);
        text_S_five1.setText("罚款");
        
        text_S_six = (TextView)include_S_six.findViewById(R.id.text_money);
        TextView text_S_six1 = (TextView)include_S_six.findViewById(R.id.text);
        text_S_six1.setText("扣税");
        
    }
    
    private void intiTitle() {
        pay_detial_title.setTitleText(R.string.title_activity_pay_detial);
        // Passing this registers the activity as the left button's listener, and onClick matches
        // that button by id.
        pay_detial_title.setLeftView(this);
        pay_detial_title.setRightView(View.GONE);
    }
    
    @Override
    public void onClick(View v) {
        // Only the left title button is handled; clicks from any other view id are ignored.
        if (v.getId() == pay_detial_title.getLeftId()) {
            this.finish();
        }
    }
    
    @Override
    public void onSuccess(int tag, String result) {
        LogUtil.d("薪酬信息" + result);
        // Each value is looked up by key in the whole response string, so the reply is handled as
        // one JSON object.
        takeHomePay = JsonUtil.getJsontoString(result, "takeHomePay");
        payable = JsonUtil.getJsontoString(result, "payable");
        paymonth = JsonUtil.getJsontoString(result, "paymonth");
        postSalary = JsonUtil.getJsontoString(result, "postSalary");
        overtimePay = JsonUtil.getJsontoString(result, "overtimePay");
        outputSalary = JsonUtil.getJsontoString(result, "outputSalary");
        benefitSalary = JsonUtil.getJsontoString(result, "benefitSalary");
        personalperformancePay = JsonUtil.getJsontoString(result, "personalperformancePay");
        deptPerformance = JsonUtil.getJsontoString(result, "deptPerformance");
        safetyBonus = JsonUtil.getJsontoString(result, "safetyBonus");
        // The response key is manageBonus even though the field is auditBonus.
        auditBonus = JsonUtil.getJsontoString(result, "manageBonus");
        workingAgeBonus = JsonUtil.getJsontoString(result, "workingAgeBonus");
        kilometreBonus = JsonUtil.getJsontoString(result, "kilometreBonus");
        educationBonus = JsonUtil.getJsontoString(result, "educationBonus");
        socialSecurity = JsonUtil.getJsontoString(result, "socialSecurity");
        attendance = JsonUtil.getJsontoString(result, "attendance");
        otherCutPayment = JsonUtil.getJsontoString(result, "otherCutPayment");
        tradeUnionDues = JsonUtil.getJsontoString(result, "tradeUnionDues");
        fine = JsonUtil.getJsontoString(result, "fine");
        tax = JsonUtil.getJsontoString(result, "tax");
        customInt1 = JsonUtil.getJsontoString(result, "customInt1");
        customStr2 = JsonUtil.getJsontoString(result, "customStr2");
        
        // Rows two to six display these five keys.
        monthPerformanceSalary = JsonUtil.getJsontoString(result, "monthPerformanceSalary");
        additionalSalary = JsonUtil.getJsontoString(result, "additionalSalary");
        monthAssessBonus = JsonUtil.getJsontoString(result, "monthAssessBonus");
        personalPerformanceSalary = JsonUtil.getJsontoString(result, "personalPerformanceSalary");
        deptPerformanceSalary = JsonUtil.getJsontoString(result, "deptPerformanceSalary");
        
        // Runs only after every field is assigned, since setView reads them all.
        setView();
        
    }
    
    private void sendHttp() {
        RequestParams params = new RequestParams();
        // The record id comes from the "id" extra of the launching Intent.
        params.put("id", getIntent().getStringExtra("id"));
        // Tag 0 is passed back to onSuccess and onFailure. This activity sends only this one
        // request, so neither callback checks the tag. The dialog from MyDialog.NetDialog is
        // handed to MyHttp together with the address built from G.
        MyHttp.sendHttp(MyDialog.NetDialog(PayDetialActivity.this), PayDetialActivity.this, 0, G.address + G.paymentDetail,
            params, PayDetialActivity.this);
    }
    
    private void setView() {
        // The header shows take-home pay and payable, each passed through MyTools.getSaveTwo with
        // 元 appended.
        pay_detial_money.setText(MyTools.getSaveTwo(takeHomePay) + "元");
        pay_get_moey.setText(MyTools.getSaveTwo(payable) + "元");
        // The third header amount is not taken from the response; it comes from the Intent's
        // "money" extra.
        pay_sub_money.setText(MyTools.getSaveTwo(getIntent().getStringExtra("money")) + "元");
        // paymonth is split by position. For "123456" the year view shows "1234年" and the month
        // view shows "56". A value shorter than four or two characters leaves that part empty.
        pay_detial_year.setText(getFirstFour(paymonth) + "年");
        pay_detial_month.setText(getLastTwo(paymonth));
        
        text_one.setText(MyTools.getSaveTwo(postSalary) + "元");
        text_two.setText(MyTools.getSaveTwo(monthPerformanceSalary) + "元");
        text_three.setText(MyTools.getSaveTwo(additionalSalary) + "元");
        text_four.setText(MyTools.getSaveTwo(monthAssessBonus) + "元");
        text_five.setText(MyTools.getSaveTwo(personalPerformanceSalary) + "元");
        text_six.setText(MyTools.getSaveTwo(deptPerformanceSalary) + "元");
        // The 应发工资 row repeats payable, which is also shown in pay_get_moey.
        text_seven.setText(MyTools.getSaveTwo(payable) + "元");
        text_eight.setText(MyTools.getSaveTwo(auditBonus) + "元");
        text_nine.setText(MyTools.getSaveTwo(workingAgeBonus) + "元");
        text_ten.setText(MyTools.getSaveTwo(kilometreBonus) + "元");
        text_eleven.setText(MyTools.getSaveTwo(educationBonus) + "元");
        text_twelve.setText(MyTools.getSaveTwo(customInt1) + "元");
        // Set as received, with no getSaveTwo call and no 元 suffix.
        text_thireteen.setText(customStr2);
        text_beizhu.setText(customStr2);
        
        // Deduction rows. S_four and S_five are filled even though findView hid them.
        text_S_one.setText(MyTools.getSaveTwo(socialSecurity) + "元");
        text_S_two.setText(MyTools.getSaveTwo(attendance) + "元");
        text_S_three.setText(MyTools.getSaveTwo(otherCutPayment) + "元");
        text_S_four.setText(MyTools.getSaveTwo(tradeUnionDues) + "元");
        text_S_five.setText(MyTools.getSaveTwo(fine) + "元");
        text_S_six.setText(MyTools.getSaveTwo(tax) + "元");
        
    }
    
    @Override
    public void onFailure(int tag, String exception) {
        
    }
    
    /**
     * Returns the last two characters. It returns "" for null or for a string under two
     * characters, and returns a two-character string whole.
     */
    private String getLastTwo(String str) {
        if (str == null)
            return "";
        if (str.length() < 2)
            return "";
        return str.substring(str.length() - 2);
    }
    
    /**
     * Returns the first four characters, or "" for null or for a string shorter than four.
     */
    private String getFirstFour(String str) {
        if (str == null)
            return "";
        if (str.length() < 4)
            return "";
        return str.substring(0, 4);
    }
}
