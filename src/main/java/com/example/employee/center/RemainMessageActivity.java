/*
 * Lets the user edit one profile field (office phone, email, QQ, WeChat or nickname), chosen by
 * the intent's "flag" extra and prefilled from its "txt" extra. The title bar's confirm button
 * checks the input, and sendHttp posts it with the username to the edit-info address. onSuccess
 * reads the reply's "flag" to decide whether the screen stays open or closes. Spaces are stripped
 * from the field as the user types.
 */
package com.example.employee.center;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;
import com.loopj.android.http.RequestParams;

//其他信息修改Activity
public class RemainMessageActivity extends Activity implements
		View.OnClickListener,MyHttp.HttpResult {

	TitleLayout loan_title;
	TextView txt,txt_msg;
	EditText ed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remain_message);
		findView();
		intiTitle();
	}

	//初始化控件
	private void findView() {
		txt = (TextView) findViewById(R.id.txt);
		txt_msg = (TextView) findViewById(R.id.txt_msg);
		ed = (EditText) findViewById(R.id.ed);
		loan_title = (TitleLayout) findViewById(R.id.loan_title);
		// Strips every space on each edit. beforeTextChanged saves the old text in tmp, and
		// afterTextChanged rewrites the field without spaces. The nested setText fires the watcher
		// again, and that pass finds the text unchanged and returns. Example: the field holds "a
		// b" and tmp is set to "ab". setText("ab") then runs beforeTextChanged, which sets tmp to
		// "ab", so the next afterTextChanged sees ds equal to tmp and stops.
		ed.addTextChangedListener(new TextWatcher() {
			String tmp = "";
			String digits = " ";
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// setText moves the cursor, so it is put back at the end of the text.
				ed.setSelection(s.length());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				tmp = s.toString();
			}

			@Override
			public void afterTextChanged(Editable s) {
				String ds = s.toString();
				if (ds.equals(tmp))
					return;

				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < ds.length(); i++) {
					if (digits.indexOf(ds.charAt(i)) < 0)
						sb.append(ds.charAt(i));
				}
				tmp = sb.toString();
				ed.setText(tmp);
			}
		});
	}

	//初始化标题
	private void intiTitle() {
		// "未填写" marks a field with no value, so the box is only prefilled with a real value.
		if(!getIntent().getStringExtra("txt").equals("未填写")){
			ed.setText(getIntent().getStringExtra("txt"));
			ed.setSelection(getIntent().getStringExtra("txt").length());
		}
		switch (getIntent().getIntExtra("flag", 0)) {
		case 1:// 修改办公电话
			loan_title.setTitleText("修改办公电话");
			txt.setText("办公电话：");
			break;
		case 2:// 修改电子邮箱
			loan_title.setTitleText("修改电子邮箱");
			txt.setText("电子邮箱：");
			break;
		case 3:// 修改联系QQ
			loan_title.setTitleText("修改联系QQ");
			txt.setText("联系QQ：");
			break;
		case 4:// 修改微信号
			loan_title.setTitleText("修改微信号");
			txt.setText("微信号：");
			break;
		case 5:// 修改昵称
			loan_title.setTitleText("修改昵称");
			txt.setText("昵称：");
			// Only the nickname screen shows the extra hint text.
			txt_msg.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
		// Both title buttons send their clicks to onClick, which tells them apart by id.
		loan_title.setLeftView(this);
		loan_title.setRightView(0, R.string.sure_bn_text, this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == loan_title.getLeftId()) {
			finish();
		}
		if(id == loan_title.getRightId()){
			//修改信息
			if(getIntent().getIntExtra("flag", 0)==2){
				if(TextUtils.isEmpty(ed.getText().toString().trim())){
					MyTools.toMSG(this, "请先填写信息");
				}else if(!ed.getText().toString().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")){
					MyTools.toMSG(this, "格式不正确");
				}else{
					sendHttp();
				}
			}else{
				if(TextUtils.isEmpty(ed.getText().toString().trim())){
					MyTools.toMSG(this, "请先填写信息");
				}else{
					sendHttp();
				}
			}
		}
	}

	@Override
	public void onSuccess(int statusCode, String content) {
		LogUtil.d("修改信息"+content);
		// On "error" the server's message is shown and the screen stays open for another try.
		// Otherwise the message is shown and the screen closes.
		if(JsonUtil.getJsontoString(content, "flag").equals("error")){
			MyTools.toMSG(this, JsonUtil.getJsontoString(content, "msg"));
		}else{
			MyTools.toMSG(this, JsonUtil.getJsontoString(content, "msg"));
			finish();
		}
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {

	}

	private void sendHttp(){
		RequestParams params = new RequestParams();
		params.put("username", UserBean.username);
		// The request key depends on flag, and each value is trimmed. With any other flag, only
		// the username is sent.
		switch (getIntent().getIntExtra("flag", 0)) {
			case 1:
				//办公电话
				params.put("tel", ed.getText().toString().trim());
				break;
			case 2:
				//邮箱
				params.put("mail", ed.getText().toString().trim());
				break;
			case 3:
				//qq
				params.put("qq", ed.getText().toString().trim());
				break;
			case 4:
				//微信
				params.put("wechat", ed.getText().toString().trim());
				break;
			case 5:
				//昵称
				if(getIntent().getStringExtra("txt").equals(ed.getText().toString().trim())){
					finish();
					return;
				}else{
					params.put("nickname", ed.getText().toString().trim());
				}
				break;

			default:
				break;
			}
		// This activity receives the outcome through its onSuccess and onFailure callbacks.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 0,
				G.address+G.editInfo, params, this);
	}
}
