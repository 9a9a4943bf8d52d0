/*
 * Company certification screen with a grid of seven document image slots. onCreate requests the
 * audit status (type 0). The reply becomes a VerifyBean, and message 0 marks each approved slot
 * and then requests the picture addresses (type 2). Tapping a slot records its position in index
 * and opens a gallery-or-camera choice. The cropped image is shown in that slot and uploaded on a
 * background thread. Each upload reply posts message 1 with the slot number and returned file URL,
 * and saveUrl stores it in the matching field. Once all seven URLs are set, the bottom button gets
 * this activity as its click listener and a new background.
 */
package com.sytalix.finance.mine.self;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.CompanyCertificationAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyCertificationBean;
import com.sytalix.finance.bean.VerifyBean;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.tools.ImageTools;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyCertificationActivity extends BaseActivity implements View.OnClickListener,HttpTool.HttpResult{
	GridView gridView;
	Button bn;
	CompanyCertificationAdapter adapter;
	List<CompanyCertificationBean> data;
	/**
	 * Holds the URL from the latest upload message until saveUrl files it under uploadIndex.
	 */
	String temp_url;
	//要上传的图片，
	String businessLicensePicUrl; //企业法人营业执照
	String organizationPicUrl; //组织机构代码证
	String lealFrontPicUrl;  //身份证法人正面
	String lealBackPicUrl; //身份证法人反面
	String agentFrontPicUrl; //身份证经办人正面
	String agentBackPicUrl; //身份证经办人反面
	String proxyPicUrl;  //委托书
	
	/**
	 * Set only when an image source is chosen, so the crop result is placed in the last slot
	 * the user picked.
	 */
	int index;  //选择对应的数据
	/**
	 * Taken from msg.arg1, so the stored URL follows the slot the upload was made for, not the
	 * current value of index.
	 */
	int uploadIndex;
	VerifyBean verifyBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company_certification);
		findView();
		sendHttp();
	}
	
	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_company_certifiction);
		titleView.setRight(R.string.activity_company_certifiction_right, this);
		gridView = (GridView) findViewById(R.id.gridView);
		bn = (Button) findViewById(R.id.bn);
		data = new ArrayList<CompanyCertificationBean>();
		initData();
		adapter = new CompanyCertificationAdapter(CompanyCertificationActivity.this, data);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				DialogTool.ImageDialog(CompanyCertificationActivity.this, new DialogTool.DialogComplete() {
					@Override
					public void sucess(int step) {
						index = position;
						if(step  == 0){     //点击  相册
							ImageTools.localPhone(CompanyCertificationActivity.this);
						}else{   //点击相机
							ImageTools.takePhone(CompanyCertificationActivity.this);
						}
					}
				});
			}
		});
	}

	private void initData() {
		// The title, state and name arrays are parallel and build seven beans in slot order; every
		// state starts false until the audit reply marks it.
		String [] title = {"企业法人营业..","","法定代表人身份证","","代理人身份证","","企业委托书扫描件"};
		boolean [] state = {false,false,false,false,false,false,false};
		String [] name = {"企业法人营业执照","组织机构代码证","身份证正面","身份证反面","身份证正面","身份证反面","企业委托书扫描件"};
		for (int i = 0; i < name.length; i++) {
			CompanyCertificationBean bean = new CompanyCertificationBean();
			bean.setTitle(title[i]);
			bean.setState(state[i]);
			bean.setName(name[i]);
			data.add(bean);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if(requestCode == G.LOCAL_PHONE){  //从相册返回
				ImageTools.startPhotoZoom(CompanyCertificationActivity.this, data.getData());
			}
			if(requestCode == G.TAKE_PHONE){ //拍照返回
				ImageTools.startPhotoZoom(CompanyCertificationActivity.this,ImageTools.tempUri);
			}
			if(requestCode == G.CRIP_PHONE){ //裁剪返回
				if(data.getExtras() != null){ 
					Bundle b = data.getExtras();
			        if (b != null) { 
			            // The cropped bitmap is read from the "data" extra and shown in the slot
			            // chosen last.
			            final Bitmap photo = b.getParcelable("data");
			            this.data.get(index).setBitmap(photo);
			            adapter.notifyDataSetChanged();
			            // A final copy of index is captured here, so a second slot picked before
			            // this upload returns cannot redirect its URL.
			            final int slot = index;
			            new Thread(new Runnable() {
							@Override
							public void run() {
								// Uploads with type=5 in the query string. A successful reply
								// posts message 1 with arg1 set to the captured slot and obj set
								// to file_url.
								HttpTool.uploadFile(1, ImageTools.saveBitmapFile(photo), G.address + 
										G.uploadImg + "?token=" + app.getToken() + "&type=5", new HttpTool.HttpResult() {
											@Override
											public void onSuccess(int type, String json) {
												handler.sendMessage(handler.obtainMessage(1, slot, 0, GsonTool.getValue(json, "file_url")));
											}
											@Override
											public void onFailure() {
												// A failed upload is passed to the activity's own
												// onFailure.
												CompanyCertificationActivity.this.onFailure();
											}
										});
							}
						}).start();
			        }
				}
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 获取各项认证的 审核状态
	 */
	private void sendHttp(){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		HttpTool.sendHttp(CompanyCertificationActivity.this, 0, "获取中", G.address + G.getSuppAudit, formEncodingBuilder, this);
	} 
	
	/**
	 * 获取图片地址
	 */
	private void sendGetImHttp(){
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		HttpTool.sendHttp(CompanyCertificationActivity.this, 2, "获取中", G.address + G.getSuppAuditPic, formEncodingBuilder, this);
	}
	
	/**
	 * 上传图片
	 */
	private void sendImHttp(Bitmap bitmap){
		HashMap formEncodingBuilder = new HashMap();
		formEncodingBuilder.put("token", app.getToken());
		formEncodingBuilder.put("type", "5");
		formEncodingBuilder.put("file", ImageTools.saveBitmapFile(bitmap));
		HttpTool.sendHttp(CompanyCertificationActivity.this, 1, G.address + G.uploadImg, formEncodingBuilder, this);
	}
	
	
	/**
	 * 提交审核
	 */
	private void sendSureHttp(){
		// Posts the token and all seven stored URLs as request type 3.
		FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
		formEncodingBuilder.add("token", app.getToken());
		formEncodingBuilder.add("lealFrontPicUrl", lealFrontPicUrl);
		formEncodingBuilder.add("lealBackPicUrl", lealBackPicUrl);
		formEncodingBuilder.add("agentFrontPicUrl", agentFrontPicUrl);
		formEncodingBuilder.add("agentBackPicUrl", agentBackPicUrl);
		formEncodingBuilder.add("businessLicensePicUrl", businessLicensePicUrl);
		formEncodingBuilder.add("organizationPicUrl", organizationPicUrl);
		formEncodingBuilder.add("proxyPicUrl", proxyPicUrl);
		HttpTool.sendHttp(CompanyCertificationActivity.this, 3, "获取中",G.address + G.submitAudit, formEncodingBuilder, this);
	}
	
	@Override
	public void onSuccess(int type, String json) {
		if(type == 0){
				verifyBean = GsonTool.getBean(json, VerifyBean.class);
				// The message is sent only when parsing produced a bean, because doSomethings
				// reads verifyBean without a null check.
				if(verifyBean != null){
					handler.sendEmptyMessage(0);
				}
		}
		if(type  == 1){
			// This path takes the slot from the current index, unlike the background upload, which
			// uses its captured slot.
			handler.sendMessage(handler.obtainMessage(1, index, 0, GsonTool.getValue(json, "file_url")));
		}
	}
	
	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if(msg.what == 0){ 
			// A flag equal to "1" marks that slot approved. equals is called on each getter's
			// result, so each flag must be non-null here.
			if(verifyBean.getVerifyBusinessLicensePic().equals("1")){
				data.get(0).setState(true);
			}
			if(verifyBean.getVerifyOrganizationPic().equals("1")){
				data.get(1).setState(true);
			}
			if(verifyBean.getVerifyLealFrontPic().equals("1")){
				data.get(2).setState(true);
			}
			
			if(verifyBean.getVerifyLealBackPic().equals("1")){
				data.get(3).setState(true);
			}
			
			if(verifyBean.getVerifyAgentFrontPic().equals("1")){
				data.get(4).setState(true);
			}
			
			if(verifyBean.getVerifyAgentBackPic().equals("1")){
				data.get(5).setState(true);
			}
			
			if(verifyBean.getVerifyProxyPic().equals("1")){
				data.get(6).setState(true);
			}
			adapter.notifyDataSetChanged();
			// The picture addresses are requested only after the status flags have been applied to
			// the grid.
			sendGetImHttp();
		}
		if(msg.what == 1){
			uploadIndex = msg.arg1;
			temp_url = (String) msg.obj;
			// The listener and background are set only when saveUrl reports all seven URLs
			// present, and nothing here removes them afterwards.
			if(saveUrl()){ 
				bn.setOnClickListener(this);
				bn.setBackgroundResource(R.drawable.button_bk);
			}
		}
		
		if(msg.what == 2){
			
		}
	}
	/**
	 * Stores temp_url in the field for the uploaded slot, then reports whether all seven URLs are
	 * non-empty. An index outside 0–6 stores nothing.
	 */
	private boolean saveUrl(){
		switch (uploadIndex) {
		case 0:  //企业法人营业执照
			  businessLicensePicUrl = temp_url;
			break;
		case 1:  //组织机构代码证
			organizationPicUrl = temp_url;	
			break;
		case 2:  //身份证法人正面
			lealFrontPicUrl = temp_url;
			break;
		case 3: //身份证法人反面
			lealBackPicUrl = temp_url;	
			break;
		case 4: //身份证经办人正面
			agentFrontPicUrl = temp_url;
			break;
		case 5://身份证经办人反面
			agentBackPicUrl = temp_url;
			break;
		case 6:  //委托书
			proxyPicUrl = temp_url;
			break;
		}
		// Example: after uploads for slots 0 to 5 this returns false, and the upload for slot 6
		// makes it true. A repeated upload to one slot simply overwrites that field.
		return !TextUtils.isEmpty(businessLicensePicUrl) && !TextUtils.isEmpty(organizationPicUrl) && !TextUtils.isEmpty(lealFrontPicUrl) &&
				!TextUtils.isEmpty(lealBackPicUrl) && !TextUtils.isEmpty(agentFrontPicUrl) && !TextUtils.isEmpty(agentBackPicUrl) && !TextUtils.isEmpty(proxyPicUrl);
	}
	
	@Override
	public void onFailure() {
	}
}
