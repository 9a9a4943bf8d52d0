/*
 * Lets a user fill in and save an extended personal profile, and reloads it when the server
 * already holds one. onCreate binds the views and, when the user bean's isInfo flag is "1",
 * requests the stored profile. onSuccess parses that reply into fields and signals the handler,
 * and doSomethings then fills the form. Picker rows open a selection dialog built from parallel
 * label and code arrays, and the picked code is kept in a field that the save reads. Saving checks
 * the fields in a fixed order, posts them, and on reply marks the profile as filled and closes.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.PeopleBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Both requests report back through HttpTool.HttpResult and are told apart by the type number
 * passed to sendHttp: 1 for the load and 0 for the save.
 */
public class PersonalMoreActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_nc;
	/**
	 * Tappable rows; onClick compares the clicked id against each of them to choose which list to
	 * show.
	 */
	RelativeLayout ry_job_state, ry_job_position, ry_company, ry_areo, ry_money_state;

	TextView txt_state, txt_company;

	// 保存按钮
	Button bn;

	EditText ed_conpany_name;
	EditText ed_qq;
	EditText ed_address;
	EditText ed_sr;


	// 职务
	TextView text_job;
	// 财务状况
	TextView txt_money;

	/**
	 * Radio groups for marriage (three choices), children and social security. findView checks the
	 * first button of each, so a new profile saves marriage "0", children "1", social security "1"
	 * and sex "0" unless the user changes them.
	 */
	RadioButton hy_one, hy_two, hy_three;
	RadioButton zn_one, zn_two;
	RadioButton sb_one, sb_two;
	// 性别
	RadioButton xb_one, xb_two;
	// 填充数据使用
	PeopleBean peopleBean;
	// 昵称
	private String nickName;
	/**
	 * Raw areaInfo JSON, held from onSuccess until doSomethings reads the province, city and
	 * district from it.
	 */
	private String areo;
	TextView txt_zero;

	/**
	 * Area ids, which come from the area screen or from the loaded profile.
	 */
	String str_pro;
	String str_city;
	String str_country;
	/**
	 * The label the open dialog writes into; onClick sets it for each row before the dialog is
	 * shown.
	 */
	TextView tv;

	// 筛选数据使用
	List<SelectBean> data;
	// 就业状态
	String job_state;
	// 教育程度
	String educition;

	// 职位id
	String positId;
	// 财务状况：
	String financialSituation;

	/**
	 * The load is only requested when isInfo is "1"; otherwise the form starts blank with the
	 * radio defaults from findView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_personnal_more);
		findView();
		// 已填写过资料时加载已有信息
		if (app.getUserBean().getIsInfo().equals("1")) {
			sendHttp();
		}
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_personal_more);
		ed_nc = (EditText) findViewById(R.id.ed_nc);
		ry_job_state = (RelativeLayout) findViewById(R.id.ry_job_state);
		ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
		ry_company = (RelativeLayout) findViewById(R.id.ry_company);
		ed_conpany_name = (EditText) findViewById(R.id.ed_conpany_name);
		ry_areo = (RelativeLayout) findViewById(R.id.ry_areo);
		ry_job_position = (RelativeLayout) findViewById(R.id.ry_job_position);
		ry_money_state = (RelativeLayout) findViewById(R.id.ry_money_state);

		txt_state = (TextView) findViewById(R.id.txt_state);
		txt_company = (TextView) findViewById(R.id.txt_company);
		bn = (Button) findViewById(R.id.bn);
		txt_zero = (TextView) findViewById(R.id.txt_zero);

		text_job = (TextView) findViewById(R.id.text_jobb);
		txt_money = (TextView) findViewById(R.id.txt_money);

		ed_qq = (EditText) findViewById(R.id.ed_qq);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_sr = (EditText) findViewById(R.id.ed_sr);

		hy_one = (RadioButton) findViewById(R.id.hy_one);
		hy_two = (RadioButton) findViewById(R.id.hy_two);
		hy_three = (RadioButton) findViewById(R.id.hy_three);

		zn_one = (RadioButton) findViewById(R.id.zn_one);
		zn_two = (RadioButton) findViewById(R.id.zn_two);

		sb_one = (RadioButton) findViewById(R.id.sb_one);
		sb_two = (RadioButton) findViewById(R.id.sb_two);

		xb_one = (RadioButton) findViewById(R.id.xb_one);
		xb_two = (RadioButton) findViewById(R.id.xb_two);

		hy_one.setChecked(true);
		zn_one.setChecked(true);
		sb_one.setChecked(true);
		xb_one.setChecked(true);


		// One list is reused by every dialog: onClick clears and refills it on each tap, and the
		// dialog callback indexes into it.
		data = new ArrayList<SelectBean>();


	}

	@Override
	public void onClick(View v) {
		// Delegates to the id-based overload, which handles every click.
		onClick(v.getId());
	}

	/**
	 * The save button returns early. Every other row rebuilds data from a label array and a code
	 * array of equal length, where entry i of one matches entry i of the other. For example,
	 * picking 学生 in the employment list gives index 2, which stores code "2" in job_state.
	 */
	private void onClick(int id) {
		if (id == bn.getId()) {
			sendSaveHttp();
			return;
		}

		// 设置点击事件
		String title = "";
		data.clear();
		if (id == ry_job_state.getId()) {
			title = "就业状况";
			tv = txt_state;
			String[] str = { "上班族", "个体户", "学生", "自由职业", "其他" };
			String[] state = { "0", "1", "2", "3", "9" };
			for (int i = 0; i < str.length; i++) {
				SelectBean sb = new SelectBean();
				sb.setName(str[i]);
				sb.setShow(false);
				sb.setState(state[i]);
				data.add(sb);
			}
		}

		// 选择学历
		if (id == ry_company.getId()) {
			title = "选择学历";
			tv = txt_company;
			String[] str = { "博士", "硕士", "本科", "专科", "高中", "初中", "小学", "其他" };
			// Education codes equal their labels, so educition holds the text itself and the load
			// can show it unchanged.
			String[] state = { "博士", "硕士", "本科", "专科", "高中", "初中", "小学", "其他" };
			for (int i = 0; i < str.length; i++) {
				SelectBean sb = new SelectBean();
				sb.setName(str[i]);
				sb.setShow(false);
				sb.setState(state[i]);

				data.add(sb);
			}
		}
		// 选择职务
		if (id == ry_job_position.getId()) {
			title = "选择职位";
			tv = text_job;
			String[] str = { "企业法人/股东", "中高层", "个体业主", "销售人员", "技术工种", "一般员工", "学生", "无工作者/自由职业者/其他" };
			String[] state = { "1", "2", "3", "4", "5", "6", "7", "8" };
			for (int i = 0; i < str.length; i++) {
				SelectBean sb = new SelectBean();
				sb.setName(str[i]);
				sb.setShow(false);
				sb.setState(state[i]);
				data.add(sb);
			}
		}

		// 选择财务状况
		if (id == ry_money_state.getId()) {
			title = "选择财务状况";
			tv = txt_money;
			String[] str = { "什么都没有", "我有房", "我有车", "其他" };
			String[] state = { "0", "1", "2", "9" };
			for (int i = 0; i < str.length; i++) {
				SelectBean sb = new SelectBean();
				sb.setName(str[i]);
				sb.setShow(false);
				sb.setState(state[i]);
				data.add(sb);
			}
		}
		// The area row opens a separate screen with request code 100 instead of a dialog;
		// onActivityResult matches that code.
		if (id == ry_areo.getId()) {
			Intent i = new Intent(this, SelectAreoClassActivity.class);
			startActivityForResult(i, 100);
		} else {
			DialogTool.SelectDialog(this, title, data, new DialogTool.DComplete() {
				@Override
				public void sucess(int index) {
					// tv and data are read when the choice is made, so both must still hold what
					// this click set. The id checks below then decide which code field receives
					// the picked state.
					tv.setTextColor(Color.rgb(51, 51, 51));
					tv.setText(data.get(index).getName());

					if (id == ry_job_state.getId()) {
						job_state = data.get(index).getState();

					}

					if (id == ry_company.getId()) {
						educition = data.get(index).getState();
					}
					if (id == ry_job_position.getId()) {
						positId = data.get(index).getState();
					}
					if (id == ry_money_state.getId()) {
						financialSituation = data.get(index).getState();
					}

				}
			});
		}
	}

	/**
	 * 请求已填写的个人资料
	 */
	private void sendHttp() {
		// Only the token is sent; the reply reaches onSuccess as type 1.
		FormEncodingBuilder b = new FormEncodingBuilder();
		b.add("token", app.getToken());
		HttpTool.sendHttp(this, 1, G.address + G.baseInfo_p, b, this);
	}

	/**
	 * 发送保存的HTTP请求
	 */
	private void sendSaveHttp() {

		// The checks run in this order and stop at the first empty one, so each tap shows at most
		// one message. Text is trimmed first, so a field holding only spaces counts as empty.
		if (TextUtils.isEmpty(ed_nc.getText().toString().trim())) {
			BaseTool.toMSG(this, "请填写昵称");
			return;
		}
		if (TextUtils.isEmpty(job_state)) {
			BaseTool.toMSG(this, "请选择就业状况");
			return;
		}

		if (TextUtils.isEmpty(ed_conpany_name.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入公司名称");
			return;
		}
		if (TextUtils.isEmpty(ed_qq.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入qq");
			return;
		}
		// Only the province id is checked here; the city and district ids are sent as they stand.
		if (TextUtils.isEmpty(str_pro)) {
			BaseTool.toMSG(this, "请选择所在地区");
			return;
		}
		if (TextUtils.isEmpty(educition)) {
			BaseTool.toMSG(this, "请选择您的学历");
			return;
		}
		if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入详细地址");
			return;
		}

		if (TextUtils.isEmpty(positId)) {
			BaseTool.toMSG(this, "请选择您的职位");
			return;
		}
		if (TextUtils.isEmpty(ed_sr.getText().toString().trim())) {
			BaseTool.toMSG(this, "请输入您的月收入");
			return;
		}
		if (TextUtils.isEmpty(financialSituation)) {
			BaseTool.toMSG(this, "请选择您的财力状况");
			return;
		}

		// All checks have passed. The values go out as a form body, keyed by the names the server
		// reads.
		FormEncodingBuilder b = new FormEncodingBuilder();
		b.add("token", app.getToken());
		b.add("nickName", ed_nc.getText().toString().trim());
		b.add("employmentSituation", job_state);
		b.add("compName", ed_conpany_name.getText().toString().trim());
		b.add("qq", ed_qq.getText().toString().trim());
		b.add("province", str_pro);
		b.add("city", str_city);
		b.add("district", str_country);
		b.add("education", educition);
		b.add("liveAddress", ed_address.getText().toString().trim());

		// 婚姻状况
		if (hy_one.isChecked()) {
			b.add("marriageStatus", "0");
		} else if (hy_two.isChecked()) {
			b.add("marriageStatus", "1");
		} else {
			b.add("marriageStatus", "2");
		}
		// 子女状况
		if (zn_one.isChecked()) {
			b.add("childStatus", "1");
		} else {
			b.add("childStatus", "0");
		}

		// 职位
		b.add("positId", positId);
		// 社保情况
		if (sb_one.isChecked()) {
			b.add("socialSecurity", "1");
		} else {
			b.add("socialSecurity", "0");
		}

		// 收入
		b.add("income", ed_sr.getText().toString().trim());
		// 财务状况
		b.add("financialSituation", financialSituation);

		// 性别
		if (xb_one.isChecked()) {
			b.add("sex", "0");
		} else {
			b.add("sex", "1");
		}

		// Type 0 marks this as the save, which onSuccess turns into handler message 0.
		HttpTool.sendHttp(this, 0, G.address + G.person_save, b, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked, so any intent returned for request code 100 replaces the area
		// ids and the label.
		if (requestCode == 100 && data != null) {
			str_pro = data.getStringExtra("pro");
			str_city = data.getStringExtra("city");
			// The district id is read from the "county" extra.
			str_country = data.getStringExtra("county");
			txt_zero.setText(data.getStringExtra("name"));
		}
	}

	@Override
	public void onSuccess(int type, String content) {
		// nickName sits under showFront, the area under areaInfo and the rest under userInfo. The
		// parsed values are stored in fields, and the view work is left to doSomethings through
		// the handler.
		if (type == 1) {
			String showFront = GsonTool.getValue(content, "showFront");
			nickName = GsonTool.getValue(showFront, "nickName");
			areo = GsonTool.getValue(content, "areaInfo");
			peopleBean = GsonTool.getBean(GsonTool.getValue(content, "userInfo"), PeopleBean.class);
			handler.sendEmptyMessage(1);
		} else {
			// Any other type, which here can only be the save, sends message 0.
			handler.sendEmptyMessage(0);
		}
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// 保存
		if (msg.what == 0) {
			BaseTool.toMSG(this, "保存成功");
			app.getUserBean().setIsInfo("1");
			app.getUserBean().setNickName(ed_nc.getText().toString().trim());
			finish();

		} else {
			// Fills the form from peopleBean. Each code maps to the label its dialog uses, and the
			// code fields are set as well, so a save with no changes still passes the checks.
			ed_nc.setText(nickName);

			// 填充性别
			if ("0".equals(peopleBean.getSex())) {
				xb_one.setChecked(true);
			} else {
				xb_two.setChecked(true);
			}
			// 填充就业状况
			if (!TextUtils.isEmpty(peopleBean.getEmploymentSituation())) {
				job_state = peopleBean.getEmploymentSituation();
				if (peopleBean.getEmploymentSituation().equals("0")) {
					txt_state.setText("上班族");
				}
				if (peopleBean.getEmploymentSituation().equals("1")) {
					txt_state.setText("个体户");

				}
				if (peopleBean.getEmploymentSituation().equals("2")) {
					txt_state.setText("学生");

				}
				if (peopleBean.getEmploymentSituation().equals("3")) {
					txt_state.setText("自由职业");

				}
				if (peopleBean.getEmploymentSituation().equals("9")) {
					txt_state.setText("其他");

				}
			}

			// 学历、公司名称、QQ
			txt_company.setText(peopleBean.getEducation());
			educition = peopleBean.getEducation();
			ed_conpany_name.setText(peopleBean.getCompName());
			ed_qq.setText(peopleBean.getQq());

			// 计算生活区域
			String pro = GsonTool.getValue(GsonTool.getValue(areo, "info"), "province");
			String province = GsonTool.getValue(pro, "areaname");

			String city = GsonTool.getValue(GsonTool.getValue(areo, "info"), "city");
			String city_value = GsonTool.getValue(city, "areaname");

			String district = GsonTool.getValue(GsonTool.getValue(areo, "info"), "district");
			String district_value = GsonTool.getValue(district, "areaname");
			txt_zero.setText(province + city_value + district_value);
			// The saved area's ids, as the area screen returns them, so a save without a new pick
			// sends them again.
			str_pro = GsonTool.getValue(pro, "areaid");
			str_city = GsonTool.getValue(city, "areaid");
			str_country = GsonTool.getValue(district, "areaid");
			// This is overwritten below by the live address, so the field ends up showing
			// liveAddress, the key the save sends.
			ed_address.setText(peopleBean.getHouseAddress());
			// 婚姻状况
			if (!TextUtils.isEmpty(peopleBean.getMarriageStatus())) {
				if (peopleBean.getMarriageStatus().equals("0")) {
					hy_one.setChecked(true);
				}
				if (peopleBean.getMarriageStatus().equals("1")) {
					hy_two.setChecked(true);
				}
				if (peopleBean.getMarriageStatus().equals("2")) {
					hy_three.setChecked(true);
				}

			}
			// 子女情况
			if (!TextUtils.isEmpty(peopleBean.getChildStatus())) {
				if (peopleBean.getChildStatus().equals("1")) {
					zn_one.setChecked(true);
				}
				if (peopleBean.getChildStatus().equals("0")) {
					zn_two.setChecked(true);
				}

			}

			// 填充职位
			if (peopleBean.getPositId() >= 1 && peopleBean.getPositId() <= 8) {
				positId = String.valueOf(peopleBean.getPositId());
			}
			if (peopleBean.getPositId() == 1) {
				text_job.setText("企业法人或股东");

			}
			if (peopleBean.getPositId() == 2) {
				text_job.setText("中高层");
			}
			if (peopleBean.getPositId() == 3) {
				text_job.setText("个体业主");
			}

			if (peopleBean.getPositId() == 4) {
				text_job.setText("销售人员");
			}
			if (peopleBean.getPositId() == 5) {
				text_job.setText("技术工种");
			}
			if (peopleBean.getPositId() == 6) {
				text_job.setText("一般员工");
			}
			if (peopleBean.getPositId() == 7) {
				text_job.setText("学生");
			}
			if (peopleBean.getPositId() == 8) {
				text_job.setText("无工作者/自由职业其它");
			}
			// 填充社保
			if (!TextUtils.isEmpty(peopleBean.getSocialSecurity())) {
				if (peopleBean.getSocialSecurity().equals("1")) {
					sb_one.setChecked(true);
				}
				if (peopleBean.getSocialSecurity().equals("0")) {
					sb_two.setChecked(true);
				}

			}
			// 收入
			ed_sr.setText(peopleBean.getIncome() + "");
			// 生活地址
			ed_address.setText(peopleBean.getLiveAddress());
			// 财力状况
			if (!TextUtils.isEmpty(peopleBean.getFinancialSituation())) {
				// The code is stored as soon as it is non-empty, even when it matches none of the
				// four labels below.
				financialSituation = peopleBean.getFinancialSituation();
				if (peopleBean.getFinancialSituation().equals("0")) {
					txt_money.setText("什么都没有");
				}
				if (peopleBean.getFinancialSituation().equals("1")) {
					txt_money.setText("我有房");
				}
				if (peopleBean.getFinancialSituation().equals("2")) {
					txt_money.setText("我有车");
				}
				if (peopleBean.getFinancialSituation().equals("9")) {
					txt_money.setText("其他");
				}

			}

		}
	}

	/**
	 * A failed request does nothing, so the form stays as it is and the user can tap save again.
	 */
	@Override
	public void onFailure() {
	}

}
