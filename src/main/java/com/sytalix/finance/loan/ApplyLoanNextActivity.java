/*
 * Collects who borrows and who handles a loan application, then submits it with the loan terms
 * held in the result bundle. A grid built from the "list" entries picks the borrower: entry 0 uses
 * the signed-in user's name and credit code, the last entry is typed in by hand with ID photos and
 * a bank area chosen in SelectAreoClassActivity, and any entry between is read-only and filled
 * from a bank-card query. Each request passes a flag number to HttpTool; onSuccess posts most
 * flags to handler and doSomethings acts on them. A hand-filled entry is saved first (flag 5), and
 * that success then sends the application itself (flag 0), which opens ApplyLoanResultActivity.
 */
package com.sytalix.finance.loan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.DialogStyleAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CutmosterBean;
import com.sytalix.finance.bean.DialogStyleBean;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.tools.PhoneTools;
import com.sytalix.finance.tools.VerifyCodeTool;
import com.sytalix.finance.view.InGridView;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyLoanNextActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult {
	InGridView gridView;
	EditText name, ed_account, ed_address, ed_jk_card, ed_code, ed_name, ed_phone;
	TextView code, bank_name, code_txt;
	ImageView im_font, im_back;
	CheckBox cb;
	RelativeLayout ry_card, ry_code, ry_bank;
	LinearLayout ly_img, ly_bank;

	Button btn;
	List<DialogStyleBean> data;
	ArrayList<CutmosterBean> glkh_list;
	DialogStyleAdapter adapter;
	/**
	 * Index of the chosen grid entry; starts at 0 to match the item findView marks selected, and
	 * also indexes glkh_list because data holds exactly one item per list entry.
	 */
	int position;
	/**
	 * SMS code from the flag-1 reply; it stays null until that reply arrives, so sendHttp rejects
	 * every entered code before then.
	 */
	String code_str;
	/**
	 * True while the front ID photo is being picked, false for the back; onActivityResult,
	 * sendIMHttp and onSuccess all read it to route the cropped image, the upload URL and the
	 * returned address.
	 */
	boolean im_type = true;
	/**
	 * Address returned by the flag-10 upload of each side; sendSaveHttp refuses to submit while
	 * either one is empty.
	 */
	String font_url;
	String back_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.finance_activity_apply_loan_next);
		findView();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		gridView = (InGridView) findViewById(R.id.gridView);
		titleView.setTitle(R.string.activity_apply_loan);
		name = (EditText) findViewById(R.id.name);
		code = (TextView) findViewById(R.id.code);
		ed_jk_card = (EditText) findViewById(R.id.ed_jk_card);
		code_txt = (TextView) findViewById(R.id.code_txt);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
		ed_code = (EditText) findViewById(R.id.ed_code);
		im_font = (ImageView) findViewById(R.id.im_font);
		im_back = (ImageView) findViewById(R.id.im_back);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_account = (EditText) findViewById(R.id.ed_account);
		btn = (Button) findViewById(R.id.btn);
		cb = (CheckBox) findViewById(R.id.cb);
		bank_name = (TextView) findViewById(R.id.bank_name);
		ry_card = (RelativeLayout) findViewById(R.id.ry_card);
		ry_code = (RelativeLayout) findViewById(R.id.ry_code);
		ry_bank = (RelativeLayout) findViewById(R.id.ry_bank);
		ly_img = (LinearLayout) findViewById(R.id.ly_img);
		ly_bank = (LinearLayout) findViewById(R.id.ly_bank);
		data = new ArrayList<DialogStyleBean>();
		// Each list entry becomes one grid item titled with its name, with only the first
		// selected, e.g. three entries give items 0 to 2 with item 0 checked.
		glkh_list = result.getParcelableArrayList("list");
		for (int i = 0; i < glkh_list.size(); i++) {
			DialogStyleBean data_sex = new DialogStyleBean();
			data_sex.setTitle(glkh_list.get(i).getName());
			if (i == 0) {
				data_sex.setSelect(true);
			}
			data.add(data_sex);
		}
		name.setText(app.getUserBean().getName());
		code.setText(result.getString("creditCode"));
		name.setFocusable(false);
		name.setFocusableInTouchMode(false);
		adapter = new DialogStyleAdapter(ApplyLoanNextActivity.this, data, new DialogStyleAdapter.Doing() {

			@Override
			public void listener(int position) {
				ApplyLoanNextActivity.this.position = position;
				// Entry 0 is the signed-in user: name and credit code are fixed and the ID, photo
				// and bank sections are hidden.
				if (position == 0) {
					name.setText(app.getUserBean().getName());
					code.setText(result.getString("creditCode"));
					name.setFocusable(false);
					name.setFocusableInTouchMode(false);

					ry_card.setVisibility(View.GONE);
					ry_code.setVisibility(View.VISIBLE);
					ly_img.setVisibility(View.GONE);
					ly_bank.setVisibility(View.GONE);
				} else if (position == (data.size() - 1)) {
					name.setText("");

					ed_jk_card.setText(glkh_list.get(position).getId_card());

					name.setFocusable(true);
					name.setFocusableInTouchMode(true);
					ed_jk_card.setEnabled(true);
					ed_jk_card.setFocusableInTouchMode(true);

					ry_card.setVisibility(View.VISIBLE);
					ry_code.setVisibility(View.GONE);
					ly_img.setVisibility(View.VISIBLE);
					ly_bank.setVisibility(View.VISIBLE);
					ed_account.setFocusableInTouchMode(true);
					ed_account.setFocusable(true);
					ed_address.setFocusableInTouchMode(true);
					ed_address.setFocusable(true);
					ry_bank.setOnClickListener(ApplyLoanNextActivity.this);
					ed_account.setText("");
					ed_address.setText("");
					bank_name.setText("");
				} else {
					name.setText(glkh_list.get(position).getName());
					ed_jk_card.setText(glkh_list.get(position).getId_card());

					name.setFocusableInTouchMode(false);
					name.setFocusable(false);
					ed_jk_card.setFocusableInTouchMode(false);
					ed_jk_card.setFocusable(false);

					ry_card.setVisibility(View.VISIBLE);
					ry_code.setVisibility(View.GONE);
					ly_img.setVisibility(View.GONE);
					ly_bank.setVisibility(View.VISIBLE);
					ed_account.setFocusableInTouchMode(false);
					ed_account.setFocusable(false);
					ed_address.setFocusableInTouchMode(false);
					ed_address.setFocusable(false);
					ry_bank.setOnClickListener(null);
					sendBankHttp();
				}

			}
		});
		gridView.setAdapter(adapter);
		btn.setOnClickListener(this);
		code_txt.setOnClickListener(this);
		// ry_bank starts clickable here; the grid listener later turns it off for middle entries
		// and back on for the last one.
		ry_bank.setOnClickListener(this);
		im_back.setOnClickListener(this);
		im_font.setOnClickListener(this);
		PhoneTools.setEd(ed_phone);
		// Same layout as the entry-0 branch of the listener, since entry 0 starts selected.
		ry_card.setVisibility(View.GONE);
		ry_code.setVisibility(View.VISIBLE);
		ly_img.setVisibility(View.GONE);
		ly_bank.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == btn.getId()) {
			// A hand-filled entry is saved as a customer first; its flag-5 success then calls
			// sendHttp from doSomethings.
			if (position == (glkh_list.size() - 1)) {
				sendSaveHttp();
			} else {
				sendHttp();
			}
		}
		if (id == code_txt.getId()) {
			sendCodeHttp();
		}
		if (id == ry_bank.getId()) {
			startActivityForResult(new Intent(ApplyLoanNextActivity.this, SelectAreoClassActivity.class),
					SEL_AREA_CODE);
		}
		if (id == R.id.im_font) {
			DialogTool.ImageDialog(ApplyLoanNextActivity.this, new DialogTool.DialogComplete() {

				@Override
				public void sucess(int position) {
					// Set before the gallery or camera opens, so the crop result and the later
					// upload reply are tied to the front image.
					im_type = true;
					if (position == 0) {
						ImageTools.localPhone(ApplyLoanNextActivity.this);
					} else {
						// 拍照工具类
						ImageTools.takePhone(ApplyLoanNextActivity.this);
					}
				}
			});
		}
		if (id == R.id.im_back) {
			DialogTool.ImageDialog(ApplyLoanNextActivity.this, new DialogTool.DialogComplete() {

				@Override
				public void sucess(int position) {
					im_type = false;
					if (position == 0) {
						ImageTools.localPhone(ApplyLoanNextActivity.this);
					} else {
						// 拍照工具类
						ImageTools.takePhone(ApplyLoanNextActivity.this);
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Gallery and camera results both go through cropping; only the CRIP_PHONE result
			// shows the image and starts the upload.
			if (requestCode == G.LOCAL_PHONE) {
				ImageTools.startPhotoZoom(ApplyLoanNextActivity.this, data.getData());
			}
			if (requestCode == G.TAKE_PHONE) {
				ImageTools.startPhotoZoom(ApplyLoanNextActivity.this, ImageTools.tempUri);
			}
			if (requestCode == G.CRIP_PHONE) {
				if (data.getExtras() != null) {
					if (im_type) {
						ImageTools.setImageToView(data, im_font);
					} else {
						ImageTools.setImageToView(data, im_back);
					}
				}
				// The upload is started off the UI thread; its reply comes back through onSuccess
				// as flag 10.
				new Thread(new Runnable() {

					@Override
					public void run() {
						sendIMHttp();
					}
				}).start();
			}
		}
		// Checked outside the RESULT_OK test, so any returned Intent from the picker is used; the
		// "county" extra is what sendSaveHttp later sends as openAreacode.
		if (requestCode == SEL_AREA_CODE && data != null) {
			str_pro = data.getStringExtra("pro");
			str_city = data.getStringExtra("city");
			str_country = data.getStringExtra("county");
			bank_name.setText(data.getStringExtra("name"));
		}
	}

	/**
	 * Area picked for the bank branch; only str_country is sent, and only by sendSaveHttp.
	 */
	String str_pro, str_city, str_country;
	int SEL_AREA_CODE = 100;

	private void sendIMHttp() {
		HashMap maps = new HashMap<>();
		maps.put("token", app.getToken());
		maps.put("customerId", glkh_list.get(position).getId());
		maps.put("file", ImageTools.saveBitmapFile());
		if (im_type) {
			// token and customerId travel in the query string, and the uploaded file is the
			// cropped bitmap that ImageTools saves.
			HttpTool.uploadFile(10, ImageTools.saveBitmapFile(), G.address + G.idCardFront
					+ "?token=" + app.getToken() + "&customerId=" + glkh_list.get(position).getId(),
					ApplyLoanNextActivity.this);
		} else {
			HttpTool.uploadFile(10, ImageTools.saveBitmapFile(), G.address + G.idCardBack
					+ "?token=" + app.getToken() + "&customerId=" + glkh_list.get(position).getId(),
					ApplyLoanNextActivity.this);
		}

	}

	// 获取验证码的方法
	private void sendCodeHttp() {
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入手机号");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		// The same code_txt and handler are later passed to VerifyCodeTool.resultCode when
		// doSomethings receives what 100.
		VerifyCodeTool.initCode(code_txt, handler);
		HttpTool.sendHttp(ApplyLoanNextActivity.this, 1, G.address + G.smsUserLoan, builder,
				ApplyLoanNextActivity.this);
	}

	// 提交借款申请
	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		String loanerType = "";
		if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人姓名");
			return;
		}
		if (TextUtils.isEmpty(ed_phone.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入经办人手机号");
			return;
		}
		if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入验证码");
			return;
		}
		// The entered code is checked only here against code_str; it is not added to the
		// application request.
		if (!ed_code.getText().toString().trim().equals(code_str)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "短信验证码错误");
			return;
		}
		if (position == 0) {
			loanerType = "0";
			builder.add("creditCode", result.getString("creditCode"));
		} else if (position == glkh_list.size() - 1) {
			loanerType = "1";
			builder.add("bankNo", ed_account.getText().toString().trim());
			builder.add("openAddr", ed_address.getText().toString().trim());
			builder.add("suppCustomerId", glkh_list.get(position).getId());
			if (TextUtils.isEmpty(bank_name.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
				return;
			}
			if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入支行地址");
				return;
			}
			if (TextUtils.isEmpty(ed_account.getText().toString().trim())) {
				BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入银行账号");
				return;
			}
		} else {
			loanerType = "1";
			builder.add("bankNo", ed_account.getText().toString().trim());
			builder.add("openAddr", ed_address.getText().toString().trim());
			builder.add("suppCustomerId", glkh_list.get(position).getId());
		}
		builder.add("token", app.getToken());
		builder.add("loanerType", loanerType);
		// Loan terms are copied from the result bundle, several under other key names, e.g.
		// hxqy_id is sent as pledgeCompCoreId and jkcp_id as borrowProduct.
		builder.add("pledgeCompCoreId", result.getString("hxqy_id"));
		builder.add("loanMoney", result.getString("loanMoney"));
		builder.add("payCompanyId", result.getString("zydw_id"));
		builder.add("deadLine", result.getString("deadLine"));
		builder.add("investRate", result.getString("investRate"));
		builder.add("loanType", result.getString("loan_type"));
		builder.add("expectInterest", result.getString("expectInterest"));
		builder.add("loanMoneyDes", result.getString("loanMoneyDes"));
		builder.add("operatorName", ed_name.getText().toString().trim());
		builder.add("operatorPhone", BaseTool.filterStr(ed_phone.getText().toString().trim()));
		builder.add("borrowProduct", result.getString("jkcp_id"));
		builder.add("repayDate", result.getString("repayDate"));
		// The checkbox does not block submission; its state is only sent as acceptProtocol 1 or 0.
		if (cb.isChecked()) {
			builder.add("acceptProtocol", "1");
		} else {
			builder.add("acceptProtocol", "0");
		}
		HttpTool.sendHttpWithNotCancel(ApplyLoanNextActivity.this, 0, "获取中", G.address
				+ G.supply_save, builder, ApplyLoanNextActivity.this);
	}

	// 根据地区编码获取地区信息
	private void sengAreaHttp(String areacode) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("areaCode", areacode);
		HttpTool.sendHttp(ApplyLoanNextActivity.this, 20, "获取中", G.address
				+ G.getAllInfoByAreaCode, builder, ApplyLoanNextActivity.this);
	}

	// 保存关联客户信息
	private void sendSaveHttp() {
		if (TextUtils.isEmpty(name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写姓名");
			return;
		}
		if (TextUtils.isEmpty(ed_jk_card.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请填写身份证号");
			return;
		}
		if (TextUtils.isEmpty(font_url)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请先上传身份证正面");
			return;
		}
		if (TextUtils.isEmpty(back_url)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请先上传身份证反面");
			return;
		}
		if (TextUtils.isEmpty(bank_name.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
			return;
		}
		if (TextUtils.isEmpty(ed_address.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入支行地址");
			return;
		}
		if (TextUtils.isEmpty(ed_account.getText().toString().trim())) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请输入银行账号");
			return;
		}
		// str_country is set only by the area picker result, so the picker must have returned at
		// least once before the save can go out.
		if (TextUtils.isEmpty(str_country)) {
			BaseTool.toMSG(ApplyLoanNextActivity.this, "请选择银行开户行");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("id", glkh_list.get(position).getId());
		builder.add("name", name.getText().toString().trim());
		builder.add("idCard", ed_jk_card.getText().toString().trim());
		builder.add("bankNo", ed_account.getText().toString().trim());
		builder.add("openAddr", ed_address.getText().toString().trim());
		builder.add("openAreacode", str_country);
		builder.add("idCardFrontUrl", font_url);
		builder.add("idCardBackUrl", back_url);
		HttpTool.sendHttpWithNotCancel(ApplyLoanNextActivity.this, 5, "获取中", G.address
				+ G.suppcustomer_save, builder, ApplyLoanNextActivity.this);
	}

	// 查询关联客户银行卡信息
	private void sendBankHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("customerId", glkh_list.get(position).getId());
		HttpTool.sendHttp(ApplyLoanNextActivity.this, 3, "获取中", G.address + G.queryBankCard,
				builder, ApplyLoanNextActivity.this);
	}

	@Override
	public void onSuccess(int flag, String result) {
		// Flag 1 stores the code directly; flags that change views or start another request are
		// posted to handler, with the flag reused as what.
		if (flag == 1) {
			code_str = GsonTool.getValue(result, "code");
		}
		if (flag == 3) {
			Message msg = new Message();
			msg.what = 3;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		if (flag == 20) {
			Message msg = new Message();
			msg.what = 20;
			msg.obj = result;
			handler.sendMessage(msg);
		}
		if (flag == 5) {
			handler.sendEmptyMessage(5);
		}
		// im_type is read when the reply arrives, so the address is stored for the side whose
		// picker was opened most recently.
		if (flag == 10) {
			if (im_type) {
				font_url = result;
			} else {
				back_url = result;
			}
		}

		if (flag == 0) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure() {
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 100) {
			VerifyCodeTool.resultCode(code_txt, handler, ApplyLoanNextActivity.this);
		}
		if (msg.what == 3) {
			ed_account.setText(GsonTool.getValue(msg.obj.toString(), "bankNo"));
			ed_address.setText(GsonTool.getValue(msg.obj.toString(), "openAddr"));
			// The branch's area code leads to a second request (flag 20) whose reply becomes the
			// bank name shown.
			sengAreaHttp(GsonTool.getValue(msg.obj.toString(), "openAreacode"));
		}
		if (msg.what == 5) {
			sendHttp();
		}
		if (msg.what == 20) {
			// Joins the areaname of province, city and district found under areaInfo then info,
			// e.g. "A", "B" and "C" give bank_name "ABC" with no separator.
			String areainfo = GsonTool.getValue(msg.obj.toString(), "areaInfo");
			bank_name
					.setText(GsonTool.getValue(
							GsonTool.getValue(GsonTool.getValue(areainfo, "info"), "province"), "areaname")
							+ GsonTool.getValue(
									GsonTool.getValue(GsonTool.getValue(areainfo, "info"), "city"), "areaname")
							+ GsonTool.getValue(GsonTool.getValue(GsonTool.getValue(areainfo, "info"), "district"),
									"areaname"));
		}
		if (msg.what == 0) {
			setIntent(ApplyLoanResultActivity.class, null);
			// Closes the activity that app.getBa() returns as well as this one, so both leave the
			// back stack once the result screen opens.
			app.getBa().finish();
			finish();
		}
	}

}
