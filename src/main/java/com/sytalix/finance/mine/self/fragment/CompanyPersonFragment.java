/*
 * Collects a personal (type 2) company registration. The user picks a region in
 * SelectAreoClassActivity, then picks core enterprises from the host CompanyMoreActivity's
 * data_hxqy in a multi-select dialog. Each picked enterprise gets a row with two check boxes,
 * supplier and dealer, and those boxes fill gys_list. sendHttp checks every input in order and
 * joins gys_list into the relation field; a successful post shows a toast and finishes the host.
 * The fragment casts its host to CompanyMoreActivity and BaseActivity and reads the host's
 * data_hxqy directly.
 */
package com.sytalix.finance.mine.self.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.mine.self.more.CompanyMoreActivity;
import com.sytalix.finance.mine.self.more.SelectAreoClassActivity;
import com.sytalix.finance.tools.BaseTool;
import com.sytalix.finance.tools.DialogTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

public class CompanyPersonFragment extends Fragment implements View.OnClickListener, HttpTool.HttpResult {
	EditText ed_name, ed_detial, ed_use_name, ed_use_card, ed_use_phone;
	Button bn;
	RelativeLayout ry_address, ry_glqy;
	TextView txt_address, txt_glqy;
	View view;
	LinearLayout ly_add;
	/**
	 * Relation codes built from the checked boxes: the enterprise's state value followed by "_0"
	 * for supplier or "1" for dealer, in the order the boxes were checked.
	 */
	List<String> gys_list = new ArrayList<String>();
	/**
	 * Space-joined names of the selected enterprises, rebuilt on every dialog confirm and shown in
	 * txt_glqy.
	 */
	String hxqy_name = "";
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_conmpany_person, null);
		findView(view);
		return view;
	}

	private void findView(View view) {
		ed_name = (EditText) view.findViewById(R.id.ed_name);
		ed_detial = (EditText) view.findViewById(R.id.ed_detial);
		ed_use_name = (EditText) view.findViewById(R.id.ed_use_name);
		ed_use_card = (EditText) view.findViewById(R.id.ed_use_card);
		ed_use_phone = (EditText) view.findViewById(R.id.ed_use_phone);
		ry_address = (RelativeLayout) view.findViewById(R.id.ry_address);
		ry_glqy = (RelativeLayout) view.findViewById(R.id.ry_glqy);
		txt_address = (TextView) view.findViewById(R.id.txt_address);
		txt_glqy = (TextView) view.findViewById(R.id.txt_glqy);
		bn = (Button) view.findViewById(R.id.bn);
		ly_add = (LinearLayout) view.findViewById(R.id.ly_add);
		bn.setOnClickListener(this);
		ry_address.setOnClickListener(this);
		ry_glqy.setOnClickListener(this);
		
		// Prefills the first name field with the logged-in user's name from the host app's user
		// bean.
		ed_name.setText(((BaseActivity)getActivity()).app.getUserBean().getUsername());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Submitting goes through sendHttp, which validates every field before any request is
		// built.
		if (id == bn.getId()) {
			sendHttp();
		}
		if (id == ry_address.getId()) {
			// Request code 100 is what onActivityResult matches to read the chosen region back.
			Intent intent=new Intent((CompanyMoreActivity) getActivity(), SelectAreoClassActivity.class);
			startActivityForResult(intent,100);
		}
		if (id == ry_glqy.getId()) {
			DialogTool.SelectManyDialog(getActivity(), "选择核心企业(多选)", ((CompanyMoreActivity) getActivity()).data_hxqy, new DialogTool.DComplete() {
				
				@Override
				public void sucess(int position) {
					// Each confirm discards the previous rows and codes and rebuilds them from the
					// isShow flags, so boxes checked earlier start unchecked again.
					hxqy_name="";
					ly_add.removeAllViews();
					gys_list.clear();
					for (int i = 0; i < ((CompanyMoreActivity) getActivity()).data_hxqy.size(); i++) {
						if(((CompanyMoreActivity) getActivity()).data_hxqy.get(i).isShow()){
							hxqy_name = hxqy_name + ((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getName()+" ";
							View view= LayoutInflater.from(getActivity()).inflate(R.layout.finance_tem_company_list, null);
							ly_add.addView(view);
							TextView name=(TextView) view.findViewById(R.id.name);
							final CheckBox txt_gys=(CheckBox) view.findViewById(R.id.txt_gys);
							final CheckBox txt_jxs=(CheckBox) view.findViewById(R.id.txt_jxs);
							// The enterprise's state value is its id in the codes; with state "7",
							// checking supplier adds "7_0" and checking dealer adds "71".
							final String id=((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getState();
							txt_gys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton arg0, boolean ischeck) {
									// Checking adds the code and turns the label red with a tick;
									// unchecking removes one matching entry and restores the grey
									// label.
									if(ischeck){
										gys_list.add(id+"_0");
										txt_gys.setText("√ 供应商");
										txt_gys.setTextColor(Color.rgb(241, 78, 79));
									}else {
										// gys_list is cleared when the rows are rebuilt, so it
										// only holds codes for the rows now shown.
										gys_list.remove(id+"_0");
										txt_gys.setText("供应商");
										txt_gys.setTextColor(Color.rgb(149,149,149));
										
									}
								}
							});
							txt_jxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
								
								@Override
								public void onCheckedChanged(CompoundButton arg0, boolean ischeck) {
									if(ischeck){
										gys_list.add(id+"1");
										txt_jxs.setText("√ 经销商");
										txt_jxs.setTextColor(Color.rgb(241, 78, 79));
									}else {
										gys_list.remove(id+"1");
										txt_jxs.setText("经销商");
										txt_jxs.setTextColor(Color.rgb(149,149,149));
										
									}
								}
							});
							name.setText(((CompanyMoreActivity) getActivity()).data_hxqy.get(i).getName());
						}
						
					}
					// With enterprises A and B selected this shows "A B " with a trailing space;
					// with none selected it is empty.
					txt_glqy.setText(hxqy_name);
				}
			});
			
		}
	}
	/**
	 * Region codes from the picker; an empty str_pro is what sendHttp treats as no region chosen.
	 */
	String str_pro,str_city,str_country;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the request code and a non-null Intent are checked; resultCode is not looked at.
		if(requestCode==100&&data!=null){
			str_pro=data.getStringExtra("pro");
			str_city=data.getStringExtra("city");
			str_country=data.getStringExtra("county");
			txt_address.setText(data.getStringExtra("name"));
		}
	}
	private void sendHttp() {
		// Checks run top to bottom and stop at the first empty field with a toast, so one tap
		// shows at most one message.
		if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入姓名");
			return;
		}
		if(TextUtils.isEmpty(str_pro)){
			BaseTool.toMSG(getActivity(), "请选择省市区");
			return;
		}
		if(TextUtils.isEmpty(ed_detial.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入详细地址");
			return;
		}
		if(TextUtils.isEmpty(ed_use_name.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入姓名");
			return;
		}
		if(TextUtils.isEmpty(ed_use_card.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入身份证号");
			return;
		}
		if(TextUtils.isEmpty(ed_use_phone.getText().toString().trim())){
			BaseTool.toMSG(getActivity(), "请输入手机号");
			return;
		}
		// Joins gys_list with commas, e.g. ["7_0","71"] gives "7_0,71"; an empty list leaves
		// relation empty and blocks the submit.
		String relation="";
		for (int i = 0; i < gys_list.size(); i++) {
			if(i==0){
				relation=gys_list.get(i);
			}else {
				relation=relation+","+gys_list.get(i);
			}
		}
		if(TextUtils.isEmpty(relation)){
			BaseTool.toMSG(getActivity(), "请选择关联核心企业");
			return;
		}
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", ((BaseActivity) getActivity()).app.getToken());
		// compType is fixed at 2 for this form, matching the companyType "2" the host sets when
		// the third tab is picked.
		builder.add("compType", "2");
		builder.add("province",str_pro);
		builder.add("city",str_city);
		builder.add("district",str_country);
		builder.add("address",ed_detial.getText().toString().trim());
		builder.add("lealPerson",ed_use_name.getText().toString().trim());
		builder.add("lealIdCard",ed_use_card.getText().toString().trim());
		builder.add("lealPhone",ed_use_phone.getText().toString().trim());
		builder.add("relation", relation);

		
		// Request id 1 goes to the company save endpoint; its result comes back to onSuccess on
		// this fragment.
		HttpTool.sendHttp((BaseActivity) getActivity(), 1, "登录中", G.address + G.company_save_add_gr, builder, this);
	}

	@Override
	public void onSuccess(int status, String result) {
		// status is not checked, so any success callback counts as submitted; the toast and finish
		// are posted so they run on the UI thread whichever thread delivers the callback.
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				BaseTool.toMSG(getActivity(), "提交成功");
				getActivity().finish();
				
			}
		});
	}

	@Override
	public void onFailure() {

	}

}
