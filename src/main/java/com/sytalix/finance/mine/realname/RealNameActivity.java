/*
 * Submits the user's real name and ID card number for verification. The watchers on both fields
 * enable the submit button only when neither field is empty. If the stored user is already
 * verified, the fields show the saved details, read-only, and the button is hidden. A successful
 * request marks the user verified locally and opens the success screen with the entered values.
 */
package com.sytalix.finance.mine.realname;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

public class RealNameActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult
{
	EditText ed_name, ed_card;
	Button bn;
	ImageView delete;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_real_name);
		findView();

	}

	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_real_name);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ed_card = (EditText) findViewById(R.id.ed_card);
		delete = (ImageView) findViewById(R.id.delete);
		bn = (Button) findViewById(R.id.bn);

		// Watchers are added before the saved values are set, so setText below also runs them; the
		// button is hidden in that case anyway.
		isValidate(ed_name);
		isValidate(ed_card);

		// Requires getIsCard() to be non-null; only "1" counts as verified.
		if (app.getUserBean().getIsCard().equals("1"))
		{
			ed_name.setText(app.getUserBean().getName());
			// The card field shows only the two BaseTool pieces of the stored number, not the full
			// value.
			ed_card.setText(BaseTool.getBeforeStr(app.getUserBean().getIdCard(), 3) + BaseTool.getLastStr(app.getUserBean().getIdCard(), 4));

			ed_name.setFocusable(false);
			ed_name.setFocusableInTouchMode(false);
			ed_card.setFocusable(false);
			ed_card.setFocusableInTouchMode(false);
			bn.setVisibility(View.GONE);
		}

	}

	/**
	 * 
	 * @param editText
	 * @Description 判断输入框是否为空执行的方法 用于设置按钮是否可以点击
	 */
	private void isValidate(EditText editText)
	{
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Enabling means attaching this activity as the click listener, so an empty field
				// leaves the button with no listener at all, not just a greyed background.
				if (!TextUtils.isEmpty(ed_name.getText().toString().toString()) && !TextUtils.isEmpty(ed_card.getText().toString().toString()))
				{
					bn.setOnClickListener(RealNameActivity.this);
					bn.setBackgroundResource(R.drawable.button_bk);
				}
				else
				{
					bn.setOnClickListener(null);
					bn.setBackgroundResource(R.drawable.un_button_bk);
				}

			}
		});

	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == bn.getId())
		{
			sendHttp();
		}

	}

	private void sendHttp()
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("realName", ed_name.getText().toString().trim());
		builder.add("idCard", ed_card.getText().toString().trim());
		HttpTool.sendHttp(RealNameActivity.this, 0, G.address + G.authentication, builder, RealNameActivity.this);
	}

	@Override
	public void onSuccess(int what, String result)
	{
		// 0 is the request code passed in sendHttp; other codes are ignored.
		if (what == 0)
		{
			handler.sendEmptyMessage(0);

		}
	}

	@Override
	public void onFailure()
	{

	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);
		if (msg.what == 0)
		{
			Bundle bundle = new Bundle();
			// Re-reads the trimmed fields here rather than keeping them from the request, so the
			// success screen shows what is in the inputs now.
			bundle.putString("name", ed_name.getText().toString().trim());
			bundle.putString("card", ed_card.getText().toString().trim());
			setIntent(RealNameSuccessActivity.class, bundle);
			// Updates only the cached user bean, so this activity shows the verified view next
			// time without a reload.
			app.getUserBean().setIsCard("1");
			finish();
		}
	}
}
