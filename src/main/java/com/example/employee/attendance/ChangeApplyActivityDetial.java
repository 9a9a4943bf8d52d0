/*
 * Shows the read-only detail of one shift swap or cover request and lets the applicant revoke it
 * while it is still pending. All request data arrives as Intent string extras (status, type, bc,
 * time, reason, username, name, id), while the approver list comes from the shared application
 * object through getChan_l(). onCreate binds the views and sets up the title bar, then builds one
 * row per approver plus a row for the applicant. Tapping the submit button posts the request id to
 * the revoke endpoint, and onSuccess closes the screen when the reply's status is "ok".
 */
package com.example.employee.attendance;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.app.MyApplication;
import com.example.employee.bean.ChangeInnerBean;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CircleImageView;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.example.employee.tools.MyTools;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

/**换班/顶班申请详情
 */
public class ChangeApplyActivityDetial extends Activity implements View.OnClickListener ,MyHttp.HttpResult{
	TitleLayout self_title;
	MyApplication app;
	ImageView im_add;//头像
	TextView style_txt,hour_txt;//申请类型,申请时间
	TextView submit;//撤销申请

	EditText ed_reason;//事由
	ImageView im_add_one,im_add_three;//头像1 头像3
	LinearLayout ly_add_one,ly_add_two;//主管 移动添加主管的LinearLayout
	TextView hour_txt_one;//调班，被调班人
	RelativeLayout select_ry_one;//调班人
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_apply_editor);
		findView();
		initTitle();
		// Must be assigned before selectPepple, which reads the approver list from it; findView
		// and initTitle do not use it.
		app=(MyApplication)getApplication();
		// Runs after findView because it adds rows to ly_add_one and ly_add_two, which findView
		// looks up.
		selectPepple();
	}

	private void findView(){
		self_title=(TitleLayout)findViewById(R.id.self_title);
		im_add =(ImageView) findViewById(R.id.im_add);//申请
		style_txt = (TextView) findViewById(R.id.style_txt);
		hour_txt = (TextView) findViewById(R.id.hour_txt);
		ed_reason = (EditText) findViewById(R.id.ed_reason);
		//使其不可编辑，不可点击
		hour_txt.setEnabled(false);
		ed_reason.setEnabled(false);
		im_add_one = (ImageView) findViewById(R.id.im_add_one);
		im_add_three = (ImageView) findViewById(R.id.im_add_three);
		im_add_one.setVisibility(View.GONE);
		im_add_three.setVisibility(View.GONE);

		submit = (TextView)findViewById(R.id.submit);
		submit.setOnClickListener(this);
		submit.setText("撤销申请");
		// Only status "0" keeps revoke active; any other status detaches the click listener and
		// switches to the disabled background, so the label stays but taps do nothing.
		if(!getIntent().getStringExtra("status").equals("0")) {
			submit.setOnClickListener(null);
			submit.setBackgroundResource(R.drawable.back_unbn_bk);
		}

		ly_add_one = (LinearLayout) findViewById(R.id.ly_add_one);
		ly_add_two = (LinearLayout) findViewById(R.id.ly_add_two);
		select_ry_one=(RelativeLayout)findViewById(R.id.select_ry_one);
		hour_txt_one= (TextView) findViewById(R.id.hour_txt_one);
		// Type "106" is labelled as a shift swap and shows the row holding the "bc" extra; every
		// other type is labelled a cover shift and leaves that row as the layout defines it.
		if(getIntent().getStringExtra("type").equals("106")){
			style_txt.setText("换班");
			select_ry_one.setVisibility(View.VISIBLE);
			hour_txt_one.setText(getIntent().getStringExtra("bc"));
		}else{
			style_txt.setText("顶班");

		}
		hour_txt.setText(getIntent().getStringExtra("time"));
		ed_reason.setText(getIntent().getStringExtra("reason"));
	}

	private void initTitle(){
		self_title.setTitleText(R.string.change_apply_detial);
		self_title.setRightView(View.GONE);
		self_title.setLeftView(this);

	}

	@Override
	public void onClick(View v) {
		int id=v.getId();
		if(id==self_title.getLeftId()){//返回
			ChangeApplyActivityDetial.this.finish();
		}
		// Reachable only while status is "0", since findView removes this listener otherwise.
		if(id==submit.getId()){
			sendHttp();
		}
	}

	/**添加审核人，和审核状态
	 *
	 */
	private void selectPepple(){
		// Each approver gets its own inflated row, appended under ly_add_two in list order.
		for(int i=0;i<app.getChan_l().size();i++){
			View view= LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item, null);
			CircleImageView imageView= (CircleImageView) view.findViewById(R.id.im_one);
			TextView name_one=(TextView) view.findViewById(R.id.name_one);
			TextView style_one=(TextView) view.findViewById(R.id.style_one);
			//绑定值
			String status=app.getChan_l().get(i).getStatus();
			if(status.equals("0")){
				style_one.setText("待审");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ing);
			}
			if(status.equals("1")){
				style_one.setText("同意");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
			}
			if(status.equals("2")){
				style_one.setText("拒绝");
				style_one.setBackgroundResource(R.drawable.attendance_txt_bk_unok);
			}
			ly_add_two.addView(view);
			String id=app.getChan_l().get(i).getUsername();
			name_one.setText(app.getChan_l().get(i).getName());
			// The avatar is requested by username as a query parameter, so username "abc" gives
			// G.address + G.getImageById + "?username=abc".
			String imageAddress=G.address+G.getImageById+"?username="+id;
			ImageLoader.getInstance().displayImage(imageAddress, imageView, ((MyApplication)getApplication()).options);
		}
		//申请人
		View view= LayoutInflater.from(this).inflate(R.layout.leavea_approval_inner_item, null);
		CircleImageView imageView_I= (CircleImageView) view.findViewById(R.id.im_one);
		TextView name_one=(TextView) view.findViewById(R.id.name_one);
		TextView style_one=(TextView) view.findViewById(R.id.style_one);
		style_one.setText("同意");
		style_one.setBackgroundResource(R.drawable.attendance_txt_bk_ok);
		ly_add_one.addView(view);
		String id=getIntent().getStringExtra("username");
		name_one.setText(getIntent().getStringExtra("name"));
		String imageAddress=G.address+G.getImageById+"?username="+id;
		ImageLoader.getInstance().displayImage(imageAddress, imageView_I, ((MyApplication)getApplication()).options);
	}

	/**撤销申请
	 *
	 */
	private void sendHttp(){
		Dialog dialog = MyDialog.NetDialog(ChangeApplyActivityDetial.this);
		RequestParams req = new RequestParams();
		// The request id from the Intent is the only parameter sent.
		req.put("id", getIntent().getStringExtra("id"));
		// Request code 0 comes back to onSuccess as sc, which does not read it.
		MyHttp.sendHttp(dialog, ChangeApplyActivityDetial.this, 0, G.address + G.revokeRequest, req, ChangeApplyActivityDetial.this);
	}

	@Override
	public void onSuccess(int sc, String content) {
		MyTools.toMSG(ChangeApplyActivityDetial.this, JsonUtil.getJsontoString(content,"msg"));
		// The msg field is shown whatever the outcome; only status "ok" closes the screen, so any
		// other reply leaves the user on this detail view.
		if(JsonUtil.getJsontoString(content,"status").equals("ok")){
			ChangeApplyActivityDetial.this.finish();
		}
	}

	@Override
	public void onFailure(int sc, String content) {

	}
}
