/*
 * Shows a single past feedback entry: the submitted text goes into a TextView, and the reply is
 * rendered as HTML in a WebView. Relative "/HSSN" paths in the reply are first prefixed with the
 * server address read from preferences. A reply of "null" shows a waiting notice instead. Besides
 * the two header buttons, which just close the screen, two rows jump to the main screen or to a
 * new feedback form, and tapping the content shows it in full as a toast. The request callbacks
 * are empty because this screen sends no request.
 */
package com.sytalix.supplierapp.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.MainActivity;
import com.example.employee.R;
import com.example.employee.app.CommonActivity;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.util.PreferencesUtil;

import java.util.List;

public class FeedbackhistoryinfoActivity extends CommonActivity implements
		View.OnClickListener, ActivityListener {

	private RelativeLayout commonright_send;
	private RelativeLayout layout_feedback_go, layout_link_zenraren;
	private LinearLayout leftButton;
	private TextView textView, text_answers, text_content;
	private TextView commonright_close;
	private WebView bodyHtml;
	private String content;
	private String answers;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedbackhistoryinfo);
		layout_link_zenraren = (RelativeLayout) this
				.findViewById(R.id.layout_link_zenraren);
		layout_feedback_go = (RelativeLayout) this
				.findViewById(R.id.layout_feedback_go);
		layout_link_zenraren.setOnClickListener(this);
		layout_feedback_go.setOnClickListener(this);
		text_content = (TextView) this.findViewById(R.id.text_content);
		text_answers = (TextView) this.findViewById(R.id.text_answers);
		bodyHtml = (WebView) this.findViewById(R.id.mail_open_html);
		textView = (TextView) this.findViewById(R.id.layout_common_headtitle)
				.findViewById(R.id.title_name);
		leftButton = (LinearLayout) this
				.findViewById(R.id.layout_common_headtitle).findViewById(
						R.id.linearLayout_left);
		commonright_send = (RelativeLayout) this.findViewById(
				R.id.layout_common_headtitle).findViewById(
				R.id.commonright_send);
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);
		textView.setText("历史反馈");
		leftButton.setVisibility(View.VISIBLE);
		commonright_send.setVisibility(View.VISIBLE);
		commonright_close = (TextView) this
				.findViewById(R.id.layout_common_headtitle).findViewById(
						R.id.commonright_close);
		commonright_close.setText("关闭");

		// Both extras are set by FeedbackhistoryActivity when a row is tapped.
		intent = getIntent();
		content = intent.getStringExtra("content");
		answers = intent.getStringExtra("answers");
		text_content.setText(content);
		text_content.setOnClickListener(this);
		String SERVER_IP = PreferencesUtil.readPreference(
				FeedbackhistoryinfoActivity.this, "SERVER_IP");
		String SERVER_PORT = PreferencesUtil.readPreference(
				FeedbackhistoryinfoActivity.this, "SERVER_PORT");
		String address = "http://" + SERVER_IP + ":" + SERVER_PORT;
		// 回复中的相对路径前补上服务器地址
		StringBuffer answersBuffer = new StringBuffer(answers);
		// The search restarts at index + address.length() + 5, just past the "/HSSN" that was
		// moved right by the insert. With an address of length n and a match at k, the marker now
		// sits at k+n, and the next search starts at k+n+5, so each occurrence is prefixed once.
		int index = answersBuffer.indexOf("/HSSN");
		while (index >= 0) {
			answersBuffer.insert(index, "http://" + SERVER_IP + ":" + SERVER_PORT);
			index = answersBuffer.indexOf("/HSSN", index + address.length() + 5);
			// answers is rebuilt only inside the loop, so a reply with no "/HSSN" keeps its text
			// as it came.
			answers = answersBuffer.toString();
		}
		// The list screen read the reply with getString, and org.json turns a JSON null into the
		// text "null", so this text is what marks an unanswered entry.
		if (answers.equals("null") || answers == null) {
			text_answers.setVisibility(View.VISIBLE);
			text_answers
					.setText("未回复！请耐心等待客服回复或点击下方“联系蓝岭”直接联系蓝岭。");
		} else {
			bodyHtml.setVisibility(View.VISIBLE);
			// JavaScript stays off. With a null base URL, relative links have nothing to resolve
			// against, so only the prefixed absolute paths can load.
			bodyHtml.getSettings().setJavaScriptEnabled(false);
			bodyHtml.getSettings().setDefaultTextEncodingName("UTF-8");
			bodyHtml.loadDataWithBaseURL(null, answers, "text/html", "UTF-8",
					null);
		}

	}

	@Override
	public void onClick(View v) {

		// 返回
		if (v.getId() == leftButton.getId()) {

			finish();
		}
		// 关闭
		else if (v.getId() == commonright_send.getId()) {
			finish();
		}
		// 跳转返回首页
		else if (v.getId() == layout_link_zenraren.getId()) {
			finish();
			Intent intent = new Intent();
			intent.setClass(FeedbackhistoryinfoActivity.this, MainActivity.class);
			intent.putExtra("whichintent", "2");
			startActivity(intent);

		}
		// 我要反馈
		else if (v.getId() == layout_feedback_go.getId()) {
			// Closes this screen and opens an empty feedback form.
			finish();

			Intent intent1 = new Intent(FeedbackhistoryinfoActivity.this,
					FeedbackActivity.class);
			startActivity(intent1);
		}
		// 点击吐司反馈内容
		else if (v.getId() == text_content.getId()) {
			Toast.makeText(FeedbackhistoryinfoActivity.this, content,
					Toast.LENGTH_LONG).show();;
			return;
		}

	}

	@Override
	public void doRequestFailed(int requestId) {

	}

	@Override
	public void doRequestSucessed(String actionName, List<Object> list) {

	}

	@Override
	public void doRequestSucessedStr(String url, String result) {

	}

}
