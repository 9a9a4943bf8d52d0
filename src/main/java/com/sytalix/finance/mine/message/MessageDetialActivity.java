/*
 * Shows one message in detail, using the id from the incoming bundle. onCreate binds the views and
 * requests the message. The raw response goes through the handler to doSomethings, which fills the
 * title, time and content on the UI thread.
 */
package com.sytalix.finance.mine.message;

import android.os.Bundle;
import android.os.Message;
import android.text.util.Linkify;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.LogUtil;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.regex.Pattern;

public class MessageDetialActivity extends BaseActivity implements HttpTool.HttpResult
{
	TextView name, time, content;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_message_detial);

		findView();

		sendHttp();
	}

	private void findView()
	{
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_message_detial);

		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		content = (TextView) findViewById(R.id.content);

		titleView.setBackClick(new TitleView.Doing()
		{

			@Override
			public void doing()
			{
				setIntent(MessageActivity.class, null);
				finish();
			}
		});
	}

	// 重写物理按钮
	@Override
	public void onBackPressed()
	{
		setIntent(MessageActivity.class, null);
		finish();
	}

	private void sendHttp()
	{
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The id comes from the inherited result bundle; a missing "id" key leaves this value
		// null.
		builder.add("id", result.getString("id"));
		LogUtil.d("个推数据" + result.getString("id"));
		HttpTool.sendHttp(MessageDetialActivity.this, 0, "加载中", G.address + G.message_detail, builder, MessageDetialActivity.this);
	}

	@Override
	public void onSuccess(int what, String result)
	{
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		// Parsing is left to doSomethings so the TextViews are touched only from the handler.
		handler.sendMessage(msg);
	}

	@Override
	public void onFailure()
	{

	}

	@Override
	public void doSomethings(Message msg)
	{
		super.doSomethings(msg);

		if (msg.what == 1)
		{
			String result = (String) msg.obj;
			name.setText(GsonTool.getValue(result, "detailsTitle"));
			time.setText(GsonTool.getValue(result, "sendTime"));
			content.setText(GsonTool.getValue(result, "detailsContent"));

			// Any run of five or more digits becomes a tel: link, so "4008123456" is dialable
			// while "1234" stays plain text.
			Pattern p = Pattern.compile("\\d{5,}");
			Linkify.addLinks(content, p, "tel:");

		}

	}
}
