/*
 * Drives a loan application form in which each choice narrows the ones after it. On creation it
 * posts the token to load base data: related customers, loan descriptions, and core enterprises
 * with their borrow products. Each reply reaches onSuccess under the request code it was sent with
 * (0 base data, 1 pledge units, 2 term options, 10 credit amount), fills a list or field, and
 * posts the same code to the handler, where doSomethings updates views or opens a selection
 * dialog. Picking a core enterprise clears the product, fund source and pledge unit, and picking a
 * product or editing the amount clears the term fields. The next button checks every required
 * choice and hands them in a Bundle to setIntent with ApplyLoanNextActivity.class.
 */
package com.sytalix.finance.loan;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.LoanApplyBean;
import com.sytalix.finance.impl.MyTextWatcher;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 申请贷款
 */
public class ApplyLoanActivity extends BaseActivity implements View.OnClickListener,
		HttpTool.HttpResult {
	RelativeLayout ry_hxqy, ry_jkcp, ry_zydw, ry_zjly, ry_dkqx, ry_hkfs, ry_jksm;
	TextView txt_hxqy, txt_jkcp, txt_zydw, txt_zjly, txt_dkqx, txt_hkfs,
			txt_dkll, txt_jksm, txt_hkr, txt_yglx;
	EditText ed_sqed;
	Button bn;
	ArrayList<CutmosterBean> glkh_list = new ArrayList<CutmosterBean>();// 关联客户
	ArrayList<Map<String, String>> jksm_list = new ArrayList<Map<String, String>>();// 借款说明
	ArrayList<LoanApplyBean> compCore_list = new ArrayList<LoanApplyBean>();// 核心企业
	ArrayList<Map<String, String>> zydw_list = new ArrayList<Map<String, String>>();// 质押单位
	ArrayList<Map<String, String>> dkqx_list = new ArrayList<Map<String, String>>();// 贷款期限
	/**
	 * Ids of the current selections; null or empty means not chosen yet, which is what onClick and
	 * the send methods test before going on.
	 */
	String zydw_id, hxqy_id, jkcp_id, zjly_id, jksm_id,
			creditCode, newCustomerId, apply_max_money;
	/**
	 * Values of the chosen term option from request code 2; clearTerm nulls all four together, so
	 * they are either all set from one option or all unset.
	 */
	String loan_type,repay_date,invest_rate,dead_line;//还款方式
	/**
	 * Index into compCore_list that the product dialog reads; it stays 0 until base data arrives
	 * or the user picks an enterprise.
	 */
	int hxqy_index;//选中第几个核心企业
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_apply_loan);
		app.setBa(this);
		findView();
		// The request goes out after findView because the code 0 reply ends in doSomethings
		// writing to txt_hxqy, which must already be bound.
		sendHttp();
	}

	/**
	 * 绑定
	 */
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_apply_loan);
		ry_hxqy = (RelativeLayout) findViewById(R.id.ry_hxqy);
		ry_jkcp = (RelativeLayout) findViewById(R.id.ry_jkcp);
		ry_zydw = (RelativeLayout) findViewById(R.id.ry_zydw);
		ry_zjly = (RelativeLayout) findViewById(R.id.ry_zjly);
		ry_dkqx = (RelativeLayout) findViewById(R.id.ry_dkqx);
		ry_hkfs = (RelativeLayout) findViewById(R.id.ry_hkfs);
		ry_jksm = (RelativeLayout) findViewById(R.id.ry_jksm);
		txt_hxqy = (TextView) findViewById(R.id.txt_hxqy);
		txt_jkcp = (TextView) findViewById(R.id.txt_jkcp);
		txt_zydw = (TextView) findViewById(R.id.txt_zydw);
		txt_zjly = (TextView) findViewById(R.id.txt_zjly);
		txt_dkqx = (TextView) findViewById(R.id.txt_dkqx);
		txt_hkfs = (TextView) findViewById(R.id.txt_hkfs);
		txt_dkll = (TextView) findViewById(R.id.txt_dkll);
		txt_jksm = (TextView) findViewById(R.id.txt_jksm);
		txt_hkr = (TextView) findViewById(R.id.txt_hkr);
		txt_yglx = (TextView) findViewById(R.id.txt_yglx);

		ed_sqed = (EditText) findViewById(R.id.ed_sqed);
		// Any edit to the amount drops the chosen term, since term options are fetched for a given
		// money value in sendRatoHttp and the expected interest is computed from the amount.
		ed_sqed.addTextChangedListener(new MyTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				clearTerm();
			}
		});

		bn = (Button) findViewById(R.id.bn);

		bn.setOnClickListener(this);
		ry_hxqy.setOnClickListener(this);
		ry_jkcp.setOnClickListener(this);
		ry_zydw.setOnClickListener(this);
		ry_zjly.setOnClickListener(this);
		ry_dkqx.setOnClickListener(this);
		ry_hkfs.setOnClickListener(this);
		ry_jksm.setOnClickListener(this);

	}

	/**
	 * 清空贷款期限
	 */
	private void clearTerm() {
		// With dead_line and loan_type back to null, the next button stops at the term check until
		// a term is picked again.
		dead_line = null;
		loan_type = null;
		repay_date = null;
		invest_rate = null;
		txt_dkqx.setText("");
		txt_hkr.setText("");
		txt_dkll.setText("");
		txt_hkfs.setText("");
		txt_yglx.setText("");
	}

	@Override
	public void onClick(View v) {
		// Checks run in form order and the first missing value shows its toast and returns; the
		// amount is only tested for non-empty trimmed text, not parsed.
		if (v.getId() == bn.getId()) {// 下一步
			if(TextUtils.isEmpty(hxqy_id)){
				BaseTool.toMSG(this, "请选择核心企业");
				return;
			}
			if(TextUtils.isEmpty(jkcp_id)){
				BaseTool.toMSG(this, "请选择借款产品");
				return;
			}
			if(TextUtils.isEmpty(zydw_id)){
				BaseTool.toMSG(this, "请选择质押单位");
				return;
			}
			if(TextUtils.isEmpty(ed_sqed.getText().toString().trim())){
				BaseTool.toMSG(this, "请输入申请额度");
				return;
			}
			if(TextUtils.isEmpty(zjly_id)){
				BaseTool.toMSG(this, "请选择资金来源");
				return;
			}
			if(TextUtils.isEmpty(dead_line)){
				BaseTool.toMSG(this, "请选择贷款期限");
				return;
			}
			if(TextUtils.isEmpty(loan_type)){
				BaseTool.toMSG(this, "请选择还款方式");
				return;
			}
			if(TextUtils.isEmpty(jksm_id)){
				BaseTool.toMSG(this, "请选择借款说明");
				return;
			}
			// deadLine, investRate and expectInterest are read back from the displayed text, while
			// loan_type and repayDate come from the fields; glkh_list carries the two extra
			// entries added in onSuccess.
			Bundle bundle = new Bundle();
			bundle.putParcelableArrayList("list",glkh_list);
			bundle.putString("creditCode", creditCode);
			bundle.putString("hxqy_id", hxqy_id);
			bundle.putString("loanMoney", ed_sqed.getText().toString().trim());
			bundle.putString("zydw_id", zydw_id);
			bundle.putString("deadLine", txt_dkqx.getText().toString().trim());
			bundle.putString("investRate", txt_dkll.getText().toString().trim());
			bundle.putString("loan_type", loan_type);
			bundle.putString("expectInterest", txt_yglx.getText().toString().trim());
			bundle.putString("loanMoneyDes", txt_jksm.getText().toString().trim());
			bundle.putString("jkcp_id", jkcp_id);
			bundle.putString("repayDate", repay_date);
			setIntent(ApplyLoanNextActivity.class, bundle);
		}
		if (v.getId() == ry_hxqy.getId()) {// 核心企业
			DialogTool.SelectLoanDialog(this,
					"核心企业", compCore_list, new DialogTool.DComplete() {

						@Override
						public void sucess(int code) {
							// code is the index picked in the dialog; product, fund source and
							// pledge unit are cleared because they were chosen for the previous
							// enterprise.
							hxqy_id = compCore_list.get(code).getValue();
							txt_hxqy.setText(compCore_list.get(code).getName());
							hxqy_index = code;
							jkcp_id = null;
							txt_jkcp.setText("");
							zjly_id = null;
							txt_zjly.setText("");
							zydw_id = null;
							txt_zydw.setText("");
						}
					});
		}
		// Products come from the core enterprise at hxqy_index, which is 0 until the base data has
		// loaded; the dialog is not opened while compCore_list is still empty.
		if (v.getId() == ry_jkcp.getId() && !compCore_list.isEmpty()) {// 借款产品
			DialogTool.SelectMapDialog(this,
					"借款产品", compCore_list.get(hxqy_index).getList(),
					new DialogTool.DComplete() {

						@Override
						public void sucess(int code) {
							// The product map keys are those built in onSuccess; the fund source
							// comes with the product, so it is never picked on its own, and
							// clearTerm runs because term options depend on the product.
							jkcp_id = compCore_list.get(hxqy_index).getList()
									.get(code).get("id");
							txt_jkcp.setText(compCore_list.get(hxqy_index)
									.getList().get(code).get("name"));
							zjly_id = compCore_list.get(hxqy_index).getList()
									.get(code).get("money_source_id");
							txt_zjly.setText(compCore_list.get(hxqy_index)
									.getList().get(code).get("money_source_name"));
							clearTerm();
						}
					});
		}
		if (v.getId() == ry_zydw.getId()) {// 质押单位
			// Only starts the fetch; the dialog opens when the code 1 reply reaches doSomethings.
			sendUnitHttp();
		}
		if (v.getId() == ry_dkqx.getId()) {// 贷款期限
			sendRatoHttp();
		}
		if (v.getId() == ry_hkfs.getId()) {// 还款方式

		}
		if (v.getId() == ry_jksm.getId()) {// 借款说明
			DialogTool.SelectMapDialog(this,
					"借款说明", jksm_list, new DialogTool.DComplete() {

						@Override
						public void sucess(int code) {
							// Entries come from desList, with the des text stored under name.
							jksm_id = jksm_list.get(code).get("id");
							txt_jksm.setText(jksm_list.get(code).get("name"));
						}
					});
		}
	}

	/**
	 * 获取基本信息
	 */
	private void sendHttp() {
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		// Request code 0; its reply fills glkh_list, jksm_list and compCore_list.
		HttpTool.sendHttp(this, 0, "获取中", G.address
				+ G.supply_apply, fb, this);
	}
	/**
	 * 获取质押单位
	 */
	private void sendUnitHttp() {
		if(TextUtils.isEmpty(hxqy_id)){
			BaseTool.toMSG(this, "请先选择核心企业");
			return;
		}
		// Cleared before each fetch because the code 1 reply appends, so a second click would
		// otherwise duplicate units.
		zydw_list.clear();
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("pledgeCompCoreId", hxqy_id);
		HttpTool.sendHttp(this, 1, "获取中", G.address
				+ G.querySubCompany, fb, this);
	}
	/**
	 * 获取可借款金额
	 */
	private void sendCreditHttp() {
		// Called after a pledge unit or a term is picked; without a pledge unit it only shows a
		// toast, so the hint stays as it was.
		if(TextUtils.isEmpty(zydw_id)){
			BaseTool.toMSG(this, "请先选择质押单位");
			return;
		}
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("companyId", zydw_id);
		LogUtil.d("网络数据"+zydw_id);
		HttpTool.sendHttp(this, 10, "获取中", G.address
				+ G.getUserCredit, fb, this);
	}
	/**
	 * 获取 贷款方式
	 */
	private void sendRatoHttp() {
		// Cleared before the checks, so even a rejected click empties the term list.
		dkqx_list.clear();
		if(TextUtils.isEmpty(jkcp_id)){
			BaseTool.toMSG(this, "请先选择借款产品");
			return;
		}
		if(TextUtils.isEmpty(ed_sqed.getText().toString().trim())){
			BaseTool.toMSG(this, "请输入借款额度");
			return;
		}
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		fb.add("borrowProductId", jkcp_id);
		fb.add("money", ed_sqed.getText().toString().trim());
		HttpTool.sendHttp(this, 2, "获取中", G.address
				+ G.queryConnInfo, fb, this);
	}

	@Override
	public void onSuccess(int requestCode, String data) {
		if (requestCode == 0) {// 基本数据
			creditCode = GsonTool.getValue(data, "creditCode");
			newCustomerId = GsonTool.getValue(data, "newCustomerId");
			JSONArray array1 = GsonTool.getArray(data, "customerList");
			// glkh_list becomes self entry (no id), then each customerList entry, then an entry
			// with newCustomerId; for 3 customers it holds 5 items. Lists here are appended to
			// without clearing.
			CutmosterBean mos1 = new CutmosterBean();
			mos1.setName("本人");
			glkh_list.add(mos1);
			for (int i = 0; i < array1.length(); i++) {
				CutmosterBean mos = new CutmosterBean();
				mos.setName(GsonTool.getValue(array1, i, "name"));
				mos.setCreate_time(GsonTool.getValue(array1, i, "create_time"));
				mos.setDelete_flag(GsonTool.getValue(array1, i, "delete_flag"));
				mos.setFront_user_id(GsonTool.getValue(array1, i,
						"front_user_id"));
				mos.setId(GsonTool.getValue(array1, i, "id"));
				mos.setId_card(GsonTool.getValue(array1, i, "id_card"));
				mos.setId_card_back_url(GsonTool.getValue(array1, i,
						"id_card_back_url"));
				mos.setId_card_front_url(GsonTool.getValue(array1, i,
						"id_card_front_url"));
				mos.setUpdate_time(GsonTool.getValue(array1, i, "update_time"));
				glkh_list.add(mos);
			}
			CutmosterBean mos = new CutmosterBean();
			mos.setName("其他");
			mos.setId(newCustomerId);
			glkh_list.add(mos);
			JSONArray array2 = GsonTool.getArray(data, "desList");
			for (int i = 0; i < array2.length(); i++) {
				Map<String, String> map = new HashMap<>();
				map.put("name", GsonTool.getValue(array2, i, "des"));
				map.put("id", GsonTool.getValue(array2, i, "id"));
				jksm_list.add(map);
			}
			JSONArray array3 = GsonTool.getArray(data, "compCoreList");
			for (int i = 0; i < array3.length(); i++) {
				LoanApplyBean loan = new LoanApplyBean();
				loan.setName(GsonTool.getValue(array3, i, "name"));
				loan.setValue(GsonTool.getValue(array3, i, "value"));
				// borrowProducts is read as a string and parsed; if parsing fails array4 stays
				// empty and the enterprise gets an empty product list.
				JSONArray array4 = new JSONArray();
				try {
					array4 = new JSONArray(GsonTool.getValue(array3, i,
							"borrowProducts"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				ArrayList<Map<String, String>> product = new ArrayList<Map<String, String>>();
				for (int j = 0; j < array4.length(); j++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("money_source_id", GsonTool.getValue(array4, j,
							"money_source_id"));
					map.put("money_source_name", GsonTool.getValue(array4, j,
							"money_source_name"));
					map.put("name", GsonTool.getValue(array4, j, "name"));
					map.put("id", GsonTool.getValue(array4, j, "id"));
					product.add(map);
				}
				loan.setList(product);
				compCore_list.add(loan);
			}
			// Code 0 lets doSomethings preselect the first enterprise.
			handler.sendEmptyMessage(0);
		}
		if (requestCode == 1) {// 质押单位
			// A reply that fails to parse leaves the array empty, yet the handler still opens the
			// dialog, then with no entries.
			JSONArray array = new JSONArray();
			try {
				array = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<>();
				map.put("name", GsonTool.getValue(array, i, "name"));
				// The unit id is read from the value key and stored under id, matching what the
				// dialog callback reads.
				map.put("id", GsonTool.getValue(array, i, "value"));
				zydw_list.add(map);
			}
			handler.sendEmptyMessage(1);
		}
		if (requestCode == 2) {// 贷款方式
			JSONArray array = new JSONArray();
			try {
				array = new JSONArray(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<>();
				map.put("invest_rate", GsonTool.getValue(array, i, "invest_rate"));
				map.put("loan_type", GsonTool.getValue(array, i, "loan_type"));
				// loan_type_name is stored under name because SelectMapDialog is given these maps
				// and name is what txt_hkfs shows.
				map.put("name", GsonTool.getValue(array, i, "loan_type_name"));
				map.put("repay_date", GsonTool.getValue(array, i, "repay_date"));
				map.put("dead_line", GsonTool.getValue(array, i, "dead_line"));
				map.put("show_unit", GsonTool.getValue(array, i, "show_unit"));
				map.put("id", GsonTool.getValue(array, i, "id"));
				dkqx_list.add(map);
			}
			handler.sendEmptyMessage(2);
		}
		if(requestCode == 10){//额度
			// The credit amount is read from the je field.
			apply_max_money = GsonTool.getValue(data, "je");
			 handler.sendEmptyMessage(10);
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Each what value matches the request code whose reply posted it.
		if (msg.what == 0) {
			// Preselects the first core enterprise once the base data arrives, if compCoreList
			// is non-empty.
			if (!compCore_list.isEmpty()) {
				hxqy_id = compCore_list.get(0).getValue();
				txt_hxqy.setText(compCore_list.get(0).getName());
				hxqy_index = 0;
			}
		}
		if (msg.what == 1) {
			DialogTool.SelectMapDialog(this,
					"质押单位", zydw_list, new DialogTool.DComplete() {

						@Override
						public void sucess(int code) {
							// Picking a pledge unit at once fetches the credit amount for that
							// unit, shown later as the amount hint.
							zydw_id = zydw_list.get(code).get("id");
							txt_zydw.setText(zydw_list.get(code).get("name"));
							sendCreditHttp();
						}
					});
		}
		if (msg.what == 2) {
			DialogTool.SelectMapDialog(this,
					"贷款方式", dkqx_list, new DialogTool.DComplete() {
						@Override
						public void sucess(int code) {
							dead_line = dkqx_list.get(code).get("dead_line");
							loan_type = dkqx_list.get(code).get("loan_type");
							repay_date = dkqx_list.get(code).get("repay_date");
							invest_rate = dkqx_list.get(code).get("invest_rate");
							txt_dkqx.setText(dkqx_list.get(code).get("dead_line"));
							txt_hkr.setText(dkqx_list.get(code).get("repay_date"));
							txt_dkll.setText(dkqx_list.get(code).get("invest_rate"));
							txt_hkfs.setText(dkqx_list.get(code).get("name"));
							// Expected interest is amount × rate ÷ 36500 (365 × 100), passed as a
							// string to BaseTool.getSaveTwo; for amount 10000 and rate 7.3 this
							// gives 10000 × 7.3 / 36500 = 2.0. The amount text here is not
							// trimmed.
							txt_yglx.setText(BaseTool.getSaveTwo(""+BaseTool.isNumtoDouble(ed_sqed.getText().toString())*BaseTool.isNumtoDouble(dkqx_list.get(code).get("invest_rate"))/36500));
							// Refreshes the remaining-credit hint; it asks again with the current
							// zydw_id.
							sendCreditHttp();
						}
					});
		}
		if(msg.what ==10){
			// A hint is shown only while the field is empty, so once an amount is typed the
			// remaining credit is no longer visible.
			ed_sqed.setHint("还剩"+apply_max_money);
		}

	}
}
