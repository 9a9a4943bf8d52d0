/*
 * Collects the current trade PIN and then a new one in the same PasswordView, switching between
 * the two stages with the type flag. Both PINs are then passed to ChangeTradePwNextActivity for
 * confirmation. The activity registers itself with app.setBa_one so that the next screen can
 * finish it after the change succeeds.
 */
package com.sytalix.finance.mine.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.PasswordView;
import com.sytalix.finance.view.TitleView;

/**
 * 	修改交易密码页面
 *
 */
public class ChangeTradePwActivity extends BaseActivity implements View.OnClickListener{

	Button bn;
	PasswordView pw_ly;
	TextView pw_txt;
	String oldPw,newPw;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_change_tradepw);

		findView();
		app.setBa_one(this);
	}


	private void findView() {

		titleView=(TitleView) findViewById(R.id.titleView);
		titleView.setTitle("修改交易密码");

		pw_ly=(PasswordView) findViewById(R.id.pw_ly);
		pw_txt=(TextView) findViewById(R.id.pw_txt);
		bn=(Button) findViewById(R.id.bn);

		pw_ly.setDoing(new PasswordView.CallBack() {
			@Override
			public void doing(String pw) {
				// type is false for the first entry, so that PIN goes to oldPw. After the button
				// switches stages it is true, and the entry goes to newPw. The button only gets
				// its click listener here, once an entry has arrived.
				if (type){
					newPw=pw;
				}else {
					oldPw=pw;
				}
				bn.setBackgroundResource(R.drawable.button_bk);
				bn.setOnClickListener(ChangeTradePwActivity.this);
			}
		});
		pw_ly.setListener(bn,this);
		
	}

	@Override
	public void onClick(View arg0) {
		if(arg0.getId() == bn.getId()){
			// This is the second press, after the new PIN was entered. The bundle keys pw and
			// newPw are the ones ChangeTradePwNextActivity reads.
			if (type){
				Bundle bundle=new Bundle();
				bundle.putString("pw",oldPw);
				bundle.putString("newPw",newPw);
				setIntent(ChangeTradePwNextActivity.class,bundle);
			}else {
				// This is the first press: it moves to the new-PIN stage and clears the view so
				// the old PIN does not stay in it.
				type=true;
				pw_txt.setText("请输入新的密码");
				pw_ly.cleanData();
			}
		}
	}

	boolean type=false;
}
