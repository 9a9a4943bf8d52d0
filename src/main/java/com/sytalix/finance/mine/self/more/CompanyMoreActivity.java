/*
 * Hosts the company information screen. On creation it fetches base info with the user's token,
 * fills the industry and core-enterprise lists, and, when the account already has info, restores
 * it into companyBean and selects the matching tab. Three radio buttons switch between two
 * fragments: the first two share CompanyOrPerFragment and differ only in companyType, while the
 * third shows CompanyPersonFragment, created on first use. The public lists and bean are read
 * directly by the fragments, so a fragment sees whatever the fetch has filled so far.
 */
package com.sytalix.finance.mine.self.more;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.CompanyBean;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.mine.self.fragment.CompanyOrPerFragment;
import com.sytalix.finance.mine.self.fragment.CompanyPersonFragment;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class CompanyMoreActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, HttpTool.HttpResult {

	RadioButton rb_one, rb_two, rb_three;
	CompanyOrPerFragment companyOrPerFragment;
	CompanyPersonFragment companyPersonFragment;
	FragmentManager fm;
	/**
	 * Fragments that setChangeFragment hides before showing the chosen one.
	 */
	List<Fragment> list = new ArrayList<Fragment>();
	public CompanyBean companyBean = new CompanyBean();
	public List<SelectBean> data_hy = new ArrayList<SelectBean>();
	/**
	 * Core-enterprise choices; CompanyPersonFragment's dialog reads these and their isShow flags.
	 */
	public List<SelectBean> data_hxqy = new ArrayList<SelectBean>();
	/**
	 * Company type code kept in step with the checked radio button: "0", "1" or "2".
	 */
	public String companyType = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_company_more);
		findView();
		// The fetch starts after the views and the default fragment exist, because its result
		// drives the radio buttons and fragment views.
		sendHttp();
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_company_more);
		rb_one = (RadioButton) findViewById(R.id.rb_one);
		rb_two = (RadioButton) findViewById(R.id.rb_two);
		rb_three = (RadioButton) findViewById(R.id.rb_three);
		// Checked before the listener is attached, so this does not call setChangeFragment;
		// setDefalutFragment shows the default fragment instead.
		rb_one.setChecked(true);
		rb_one.setOnCheckedChangeListener(this);
		rb_two.setOnCheckedChangeListener(this);
		rb_three.setOnCheckedChangeListener(this);
		fm = getFragmentManager();
		setDefalutFragment();

	}

	private void setDefalutFragment() {
		FragmentTransaction ft = fm.beginTransaction();
		// Looks fragments up by tag first, so ones the FragmentManager already holds, for example
		// after the activity is recreated, are reused rather than added twice.
		companyOrPerFragment = (CompanyOrPerFragment) fm.findFragmentByTag("companyOrPer");
		if (companyOrPerFragment == null) {
			companyOrPerFragment = new CompanyOrPerFragment();
			ft.add(R.id.id_content, companyOrPerFragment, "companyOrPer");
		}
		list.add(companyOrPerFragment);
		companyPersonFragment = (CompanyPersonFragment) fm.findFragmentByTag("companyPerson");
		// The person fragment is listed and hidden only if it already exists; otherwise
		// setChangeFragment creates it on demand.
		if (companyPersonFragment != null) {
			list.add(companyPersonFragment);
			ft.hide(companyPersonFragment);
		}
		ft.show(companyOrPerFragment);
		ft.commit();
	}

	private void setChangeFragment(int index) {
		FragmentTransaction ft = fm.beginTransaction();
		// Hides every listed fragment first so only the chosen one is visible.
		for (int i = 0; i < list.size(); i++) {
			ft.hide(list.get(i));
		}
		switch (index) {
		case 1:
			ft.show(companyOrPerFragment);
			break;
		case 2:
			// Created once; its arguments carry companyBean as it is at that moment and a has flag
			// set to true.
			if (companyPersonFragment == null) {
				companyPersonFragment = new CompanyPersonFragment();
				ft.add(R.id.id_content, companyPersonFragment, "companyPerson");
				list.add(companyPersonFragment);
				Bundle bundle = new Bundle();
				bundle.putParcelable("bean", companyBean);
				bundle.putBoolean("has", true);
				companyPersonFragment.setArguments(bundle);
			}
			ft.show(companyPersonFragment);
			break;
		}
		// commitAllowingStateLoss lets the switch go through even after the activity's state has
		// been saved, though that change is then not kept in the saved state.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
		int id = buttonView.getId();
		// Only the newly checked button acts (arg1 true); the unchecked button's callback falls
		// through. Buttons one and two both show fragment 1 and set type 0 or 1, and button three
		// shows fragment 2 and sets type 2.
		if (id == rb_one.getId() && arg1) {
			setChangeFragment(1);
			companyType = "0";
		}
		if (id == rb_two.getId() && arg1) {
			setChangeFragment(1);
			companyType = "1";
		}
		if (id == rb_three.getId() && arg1) {
			setChangeFragment(2);
			companyType = "2";
		}
	}

	private void sendHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		HttpTool.sendHttp(this, 0, "登录中", G.address + G.baseInfo_q, builder, this);
	}

	@Override
	public void onSuccess(int status, String result) {
		// Each entry's name and value become a SelectBean's name and state; entries are appended
		// to the list, not replacing earlier ones.
		JSONArray array1 = GsonTool.getArray(result, "businessList");
		for (int i = 0; i < array1.length(); i++) {
			SelectBean bean = new SelectBean();
			bean.setName(GsonTool.getValue(array1, i, "name"));
			bean.setState(GsonTool.getValue(array1, i, "value"));
			data_hy.add(bean);
		}
		JSONArray array2 = GsonTool.getArray(result, "coreCompanyList");
		for (int i = 0; i < array2.length(); i++) {
			SelectBean bean = new SelectBean();
			bean.setName(GsonTool.getValue(array2, i, "name"));
			bean.setState(GsonTool.getValue(array2, i, "value"));
			data_hxqy.add(bean);
		}
		// Saved info is read only when isInfo is "1". The company fields come from the nested
		// suppinfo object and the login name from showFront.
		if (GsonTool.getValue(result, "isInfo").equals("1")) {
			companyBean.setIsInfo((GsonTool.getValue(result, "isInfo")));
			companyBean.setLoginName(GsonTool.getValue(GsonTool.getValue(result, "showFront"), "loginName"));
			companyBean.setCompName(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "compName"));
			companyBean.setCreditCode(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "creditCode"));
			companyBean.setAddress(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "address"));
			companyBean.setBusinessScope(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "businessScope"));
			companyBean.setBusinessTerm(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "businessTerm"));
			companyBean.setBusinessTermType(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "businessTermType"));
			companyBean.setLealPerson(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "lealPerson"));
			companyBean.setLealIdCard(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "lealIdCard"));
			companyBean.setLealPhone(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "lealPhone"));
			companyBean.setLealIdCardValid(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "lealIdCardValid"));
			companyBean.setLealIdCardValidType(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "lealIdCardValidType"));
			companyBean.setPersonStatus(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "personStatus"));
			companyBean.setAgentPerson(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "agentPerson"));
			companyBean.setAgentPhone(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "agentPhone"));
			companyBean.setCompType(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "compType"));
			companyBean.setCompTrade(GsonTool.getValue(GsonTool.getValue(result, "suppinfo"), "compTrade"));
			companyBean.setUserCompInfo(GsonTool.getValue(result, "userCompInfo"));
			// Message 0 hands off to doSomethings, where the radio buttons and fragment views are
			// updated.
			handler.sendEmptyMessage(0);
		}

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		// Setting a button checked fires onCheckedChanged, which switches the fragment and
		// companyType. Type 0 also disables the other two buttons. Types 0 and 1 fill
		// CompanyOrPerFragment from companyBean, while type 2 only selects the third tab.
		if (msg.what == 0 && companyBean.getIsInfo().equals("1")) {
			if (companyBean.getCompType().equals("0")) {
				rb_one.setChecked(true);
				rb_two.setEnabled(false);
				rb_three.setEnabled(false);
				companyOrPerFragment.setView(companyBean);
			}
			if (companyBean.getCompType().equals("1")) {
				rb_two.setChecked(true);
				companyOrPerFragment.setView(companyBean);
			}
			if (companyBean.getCompType().equals("2")) {
				rb_three.setChecked(true);
			}
		}
	}

	@Override
	public void onFailure() {

	}

}
