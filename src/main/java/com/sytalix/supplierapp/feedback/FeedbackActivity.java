/*
 * The feedback form screen. It restores its inputs from Feedbackstatic on create and saves them
 * there before opening the picker. It hands the picker every gallery picture, flattened from all
 * buckets. The picked paths come back through the shared Bimp.drr, whose size is shown on resume.
 * Submit validates the content, builds a Feedback request with the form fields and each picture as
 * Base64 JPEG, and sends it. Only the string callback is acted on: it clears all shared state and
 * closes the form when resultState is "YES".
 */
package com.sytalix.supplierapp.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;
import com.example.employee.app.CommonActivity;
import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.sytalix.supplierapp.connect.ActivityListener;
import com.sytalix.supplierapp.connect.CallBackPARAMDetail;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform feedback form (from the help screen): type, content, contact and up to five pictures
 * picked in ImageGridActivity; the title's right button opens the feedback history. The form's
 * text survives a trip to the picker in Feedbackstatic.
 */
public class FeedbackActivity extends CommonActivity implements View.OnClickListener, ActivityListener {
	private LinearLayout leftButton;
	private RelativeLayout commonright_send;
	private RadioGroup feedback_type;
	private EditText content, contact;
	private TextView pictures;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		View head = findViewById(R.id.layout_common_headtitle);
		((TextView) head.findViewById(R.id.title_name)).setText("我要反馈");
		((TextView) head.findViewById(R.id.commonright_close)).setText("历史反馈");
		leftButton = (LinearLayout) head.findViewById(R.id.linearLayout_left);
		commonright_send = (RelativeLayout) head.findViewById(R.id.commonright_send);
		leftButton.setOnClickListener(this);
		commonright_send.setOnClickListener(this);
		feedback_type = (RadioGroup) findViewById(R.id.feedback_type);
		content = (EditText) findViewById(R.id.feedback_content);
		contact = (EditText) findViewById(R.id.feedback_contact);
		pictures = (TextView) findViewById(R.id.feedback_pictures);
		findViewById(R.id.feedback_add_picture).setOnClickListener(this);
		findViewById(R.id.feedback_submit).setOnClickListener(this);
		// A null id means no saved choice, so the layout's default check stays.
		if (Feedbackstatic.getRadioButtonId() != null) {
			feedback_type.check(Feedbackstatic.getRadioButtonId());
		}
		content.setText(Feedbackstatic.getContent());
		contact.setText(Feedbackstatic.getContactInfo());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on return from the picker too, so the count reflects Bimp.drr, e.g. two picked
		// shows 2 out of MAX 5.
		pictures.setText("已选图片 " + Bimp.drr.size() + "/" + Bimp.MAX);
	}

	private void keepForm() {
		Feedbackstatic.setRadioButtonId(feedback_type.getCheckedRadioButtonId());
		Feedbackstatic.setContent(content.getText().toString());
		Feedbackstatic.setContactInfo(contact.getText().toString());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == leftButton.getId()) {
			finish();
		} else if (v.getId() == commonright_send.getId()) {
			startActivity(new Intent(this, FeedbackhistoryActivity.class));
		} else if (v.getId() == R.id.feedback_add_picture) {
			// The form text is saved before leaving so onCreate can put it back when the form is
			// shown again.
			keepForm();
			AlbumHelper helper = AlbumHelper.getHelper();
			helper.init(getApplicationContext());
			ArrayList<ImageItem> all = new ArrayList<ImageItem>();
			for (ImageBucket bucket : helper.getImagesBucketList()) {
				all.addAll(bucket.imageList);
			}
			Bimp.act_bool = false;
			Intent intent = new Intent(this, ImageGridActivity.class);
			intent.putExtra(ImageGridActivity.EXTRA_IMAGE_LIST, all);
			startActivity(intent);
		} else if (v.getId() == R.id.feedback_submit) {
			submit();
		}
	}

	private void submit() {
		String text = content.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "请填写反馈内容", Toast.LENGTH_SHORT).show();
			return;
		}
		// The type is the checked button's position in the group. With nothing checked the id is
		// -1, findViewById gives null, and indexOfChild gives -1, which the max below turns into
		// 0.
		int typeIndex = feedback_type.indexOfChild(findViewById(feedback_type.getCheckedRadioButtonId()));
		CallBackPARAMDetail detail = CallBackPARAMDetail.createCommonAction("Feedback");
		detail.addPar("mobileUserId", UserBean.user_id);
		detail.addPar("type", "" + Math.max(typeIndex, 0));
		detail.addPar("content", text);
		detail.addPar("contactInfo", contact.getText().toString().trim());
		detail.addPar("appType", "2");
		// Keys follow positions in drr. A picture that fails to decode is skipped without
		// renumbering, e.g. if the second fails the request carries image1 and image3.
		List<String> paths = Bimp.drr;
		for (int i = 0; i < paths.size(); i++) {
			Bitmap bitmap = Bimp.revitionImageSize(paths.get(i));
			if (bitmap != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Each picture is first scaled to about 1000 px on its longer side, then sent as
				// JPEG at quality 80. NO_WRAP keeps the Base64 text free of line breaks.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				detail.addPar("image" + (i + 1), Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
			}
		}
		request(G.address + G.feedback, detail, this);
	}

	@Override
	public void doRequestSucessed(String methodname, List<Object> listvo) {
	}

	@Override
	public void doRequestSucessedStr(String methodname, final String result) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					// A reply that is not JSON, or lacks resultState, counts as failure and keeps
					// the form and pictures.
					ok = "YES".equals(new JSONObject(result).getString("resultState"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (ok) {
					// Clearing the shared picture list and saved text makes the next form start
					// empty.
					Bimp.drr.clear();
					Feedbackstatic.setContent(null);
					Feedbackstatic.setContactInfo(null);
					Feedbackstatic.setRadioButtonId(null);
					Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(FeedbackActivity.this, "反馈失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void doRequestFailed(int statusCode) {
	}
}
