/*
 * Lets the user type a bank card number and shows the matching bank name as they type, then passes
 * the card to the next step. After every edit, once the trimmed input has at least six characters,
 * its first six are compared with each BankStyle.bankBin entry, and the label shows the bankName
 * entry at the same index. The Next button sends the trimmed number and the shown name to
 * AddBankCardNextActivity, or shows a prompt if the input is empty.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.MyApplication;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.BankStyle;
import com.example.employee.tools.MyTools;
import com.sytalix.finance.tools.LogUtil;

public class AddBankCardActivity extends Activity implements View.OnClickListener {
	
	TitleLayout self_title;	//标题类
	Button bn;
	EditText et_people;
	TextView text_type;
	
	/**
	 * bankBin and bankName are read with the same index i, so bankName must be at least as long as
	 * bankBin.
	 */
	int leagh_bin,leagh_name;//银行卡bin码和名称长度
	
	MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bank);
		
		app = (MyApplication) getApplication();
		app.addActivity(this);
		
		findView();
		initTitle();
		
		// Set after the watcher is attached in findView, but the watcher only reads them on later
		// edits.
		leagh_bin=BankStyle.bankBin.length;
		leagh_name=BankStyle.bankName.length;
	}
	
	/**
	 * 功能: 查找控件ID
	 */
	private void findView(){
		
		self_title=(TitleLayout) findViewById(R.id.self_title);
		
		bn=(Button) findViewById(R.id.bn);//下一步
		et_people = (EditText)findViewById(R.id.et_people);
		text_type=(TextView) findViewById(R.id.text_type);//银行卡类型
		
		bn.setOnClickListener(this);
		
		et_people.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(et_people.getText().toString().trim().length()<6){
				text_type.setText("");
				}
				if(et_people.getText().toString().trim().length() >= 6){
					// The label is cleared before matching, so an unknown prefix leaves it blank;
					// if several bins equal the prefix, the last match wins.
					text_type.setText("");
					for(int i=0;i<leagh_bin;i++){
						// For input "622202123", the prefix "622202" is compared with
						// String.valueOf of each bin.
						if(et_people.getText().toString().trim().substring(0, 6).equals(String.valueOf(BankStyle.bankBin[i]))){
							LogUtil.d("银行卡"+et_people.getText().toString().trim().substring(0, 6)+"xuhao"+i);
							text_type.setText(BankStyle.bankName[i]);
						}
					}
				}
				
			}
		});
		
	}
	
	private void initTitle(){
		self_title.setTitleText(R.string.title_activity_add_bank);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);
	}

	/**
	 * 功能: 所有按钮事件
	 */
	@Override
	public void onClick(View v) {
		int index = v.getId();
		if(index==self_title.getLeftId()){//返回
			finish();
		}
		if(index==bn.getId()){//添加银行卡的下一步
			
			//判断银行卡号输入是否为空
			if(et_people.getText() .toString() .trim() != null
					&& !et_people.getText() .toString() .trim() .equals("")){
				Intent in = new Intent(AddBankCardActivity.this,AddBankCardNextActivity.class);
				in.putExtra("bankcard", et_people.getText() .toString() .trim());
				// This may be empty when no bin matched or fewer than six characters were entered.
				in.putExtra("bankname", text_type.getText().toString().trim());
				startActivity(in);
			}else{//如果为空
				MyTools.toMSG(AddBankCardActivity.this, "请输入银行卡号");
			}
		}
	}
	
}
