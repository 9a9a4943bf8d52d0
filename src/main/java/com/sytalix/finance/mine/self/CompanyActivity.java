/*
 * Account screen that shows the signed-in user's name and company avatar and links to related
 * screens. onCreate asks for the avatar address as request type 1. onSuccess stores it in headUrl
 * and signals message 1, and doSomethings then loads the image into im_icon. Tapping the avatar
 * row opens a gallery-or-camera choice. onActivityResult then chains the picked image into
 * cropping, and the crop result into the preview and a background upload. The logout button clears
 * the stored user and login flag, then opens the login screen and finishes this one.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.activity.LoginActivity;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.account.AccountActivity;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.CircleImageView;
import com.sytalix.finance.view.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.HashMap;

public class CompanyActivity extends BaseActivity implements View.OnClickListener, HttpTool.HttpResult{
	RelativeLayout ry_im,com_msg,ry_more,ry_sys;
	Button btn;
	TextView net_txt;
	CircleImageView im_icon;
	String headUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company);
		findView();
		sendImHttp();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_company);
		ry_im = (RelativeLayout) findViewById(R.id.ry_im);
		com_msg = (RelativeLayout) findViewById(R.id.com_msg);
		ry_more = (RelativeLayout) findViewById(R.id.ry_more);
		net_txt = (TextView) findViewById(R.id.net_txt);
		// Needs app.getUserBean() to be non-null when the screen is created.
		net_txt.setText(app.getUserBean().getUsername());
		im_icon = (CircleImageView) findViewById(R.id.im_icon);
		ry_sys = (RelativeLayout) findViewById(R.id.ry_sys);
		btn = (Button) findViewById(R.id.btn);
		ry_im.setOnClickListener(this);
		com_msg.setOnClickListener(this);
		ry_more.setOnClickListener(this);
		btn.setOnClickListener(this);
		ry_sys.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ry_im) { //选择相机或本地图片
			DialogTool.ImageDialog(CompanyActivity.this, new DialogTool.DialogComplete() {
				@Override
				public void sucess(int step) {
					// Choice 0 opens the gallery; any other value opens the camera.
					if(step  == 0){
						ImageTools.localPhone(CompanyActivity.this);
					}else{
						ImageTools.takePhone(CompanyActivity.this);
					}
				}
			});
		} else if (id == R.id.com_msg) {
			setIntent(CompanyMoreActivity.class, null);
		} else if (id == R.id.ry_more) {
			setIntent(CompanyCertificationActivity.class,null);
		} else if (id == R.id.ry_sys) {
			setIntent(AccountActivity.class, null);
		} else if (id == R.id.btn) {
			// The user and login flag are cleared before the login screen opens, and finish
			// removes this screen from the back stack.
			app.setUserBean(null);
			app.setIS_LOGIN(false);
			setIntent(LoginActivity.class, null);
			finish();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three request codes chain together: a gallery or camera result starts the crop, and
		// the crop result updates the preview and uploads.
		if (resultCode == RESULT_OK) {
			if(requestCode == G.LOCAL_PHONE){  //从相册返回
				ImageTools.startPhotoZoom(CompanyActivity.this, data.getData());
			}
			if(requestCode == G.TAKE_PHONE){ //拍照返回
				// A camera result is read from ImageTools.tempUri, not from the returned intent.
				ImageTools.startPhotoZoom(CompanyActivity.this,ImageTools.tempUri);
			}
			if(requestCode == G.CRIP_PHONE){ //裁剪返回
				if(data.getExtras() != null){ 
					ImageTools.setImageToView(data, im_icon);
				}
				
				// The upload starts whether or not the crop returned extras.
				new Thread(new Runnable() {
					@Override
					public void run() {
						sendHttp();
						
					}
				}).start();
			}
		}
	}
	
	/**
	 * 获取头像
	 */
	private void sendImHttp(){
		FormEncodingBuilder fb = new FormEncodingBuilder();
		fb.add("token", app.getToken());
		HttpTool.sendHttp(CompanyActivity.this, 1, "获取中", G.address + G.headUrl, fb, this);
	}
	
	/**
	 * 上传头像
	 */
	private void sendHttp(){
		HashMap filePath = new HashMap();
		filePath.put("token", app.getToken());
		filePath.put("file", ImageTools.saveBitmapFile());
		// Token and user id go in the query string. The upload uses request type 0, which
		// onSuccess does not act on.
		HttpTool.uploadFile(0, ImageTools.saveBitmapFile(), G.address_up + 
				G.headUrlUpload + "?token=" + app.getToken() + "&userId=" + app.getUserBean().getId(), this);
		
	}
	
	@Override
	public void onSuccess(int type, String json) {
		// Only the avatar-address reply (type 1) is handled. headUrl is set here before message 1
		// is sent, so doSomethings reads the new value.
		if(type == 1){
			headUrl  = GsonTool.getValue(json, "headUrl");
			handler.sendEmptyMessage(1);
		}
		
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what == 1){ 
			// The image URL is G.address, a slash, then headUrl; user_nor is the resource passed
			// in the load options.
			ImageLoader.getInstance().displayImage(G.address + "/" + headUrl,
					im_icon,ImageLoaderTool.setImageOptions(R.mipmap.user_nor));
		}
	}

	@Override
	public void onFailure() {
	}

}
