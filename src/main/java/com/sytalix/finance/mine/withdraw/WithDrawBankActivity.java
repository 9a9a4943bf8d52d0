/*
 * Lists the user's bank cards for a withdrawal and returns the tapped card to the caller. onCreate
 * sends one token-only request to the bank query endpoint. onSuccess parses each card, including
 * its nested limit array, into data, then an empty message 0 makes doSomethings refresh the
 * adapter. A row tap finishes the screen with the card's id, image URL, name, content and first
 * limit entry.
 */
package com.sytalix.finance.mine.withdraw;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.WithDrawBankCardAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.BankCardBean;
import com.sytalix.finance.bean.BankLimit;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.sytalix.finance.view.TitleView;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WithDrawBankActivity extends BaseActivity implements HttpTool.HttpResult{

	ListView listView;
	WithDrawBankCardAdapter adapter;
	/**
	 * Passed to the adapter in findView and only appended to in onSuccess, so the adapter sees the
	 * cards once it is notified.
	 */
	List<BankCardBean>data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_activity_withdraw_bank);
		findView();
		sendTokenHttp();
		
		
	}

	private void findView() {
		titleView = (TitleView) findViewById(R.id.titleView);
		titleView.setTitle(R.string.activity_select_bank);
		listView = (ListView) findViewById(R.id.listView);
		data = new ArrayList<BankCardBean>();
		adapter = new WithDrawBankCardAdapter(this, data);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				// The check flags matter only until finish, because the screen closes on the same
				// tap.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setCheck(false);
				}
				data.get(paramInt).setCheck(true);
				Intent intent = new Intent();
				intent.putExtra("id", data.get(paramInt).getId());
				intent.putExtra("im_url", data.get(paramInt).getImgUrl());
				intent.putExtra("name", data.get(paramInt).getBankName());
				intent.putExtra("content", data.get(paramInt).getBankContent());
				// Only the first limit entry is returned; a null or empty limit list gives empty
				// strings, so the caller always finds both keys.
				if (data.get(paramInt).getBankLimit()!=null&&data.get(paramInt).getBankLimit().size()>0) {
					intent.putExtra("limit", data.get(paramInt).getBankLimit().get(0).getDayLimit());
					intent.putExtra("limit_pen", data.get(paramInt).getBankLimit().get(0).getPenLimit());
				}else {
					intent.putExtra("limit", "");
					intent.putExtra("limit_pen", "");
				}
				
				// Result code 0 has the same value as Activity.RESULT_CANCELED, which a back press
				// also returns, so a caller tells a pick apart by the non-null intent.
				setResult(0, intent);
				finish();
			}
		});
	}

	private void sendTokenHttp() {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		// The request number 0 is not checked in onSuccess, which treats every reply as the card
		// list.
		HttpTool.sendHttp(this, 0, G.address+G.queryBankreCharge, builder, this);
	}

	@Override
	public void onSuccess(int what, String result) {
		JSONArray array;
		try {
			// A reply that is not a JSON array is logged and read as empty, leaving the list
			// blank.
			array = new JSONArray(result);
		} catch (JSONException e) {
			e.printStackTrace();
			array = new JSONArray();
		}
		for (int i = 0; i < array.length(); i++) {
			BankCardBean bean = new BankCardBean();
			bean.setBankCode(GsonTool.getValue(array, i, "bankCode"));
			bean.setBankContent(GsonTool.getValue(array, i, "bankContent"));
			bean.setBankId(GsonTool.getValue(array, i, "bankId"));
			bean.setBankName(GsonTool.getValue(array, i, "bankName"));
			bean.setBankNo(GsonTool.getValue(array, i, "bankNo"));
			bean.setId(GsonTool.getValue(array, i, "id"));
			bean.setImgUrl(GsonTool.getValue(array, i, "imgUrl"));
			bean.setPhoneNum(GsonTool.getValue(array, i, "phoneNum"));
			bean.setUserId(GsonTool.getValue(array, i, "userId"));
			bean.setType(GsonTool.getValue(array, i, "type"));
			bean.setPayClass(GsonTool.getValue(array, i, "payClass"));
			bean.setImgName(GsonTool.getValue(array, i, "imgName"));
			JSONArray array_limit;
			try {
				// bankLimit is read as a string and parsed again; if it is missing or not an
				// array, the card gets an empty limit list, which the tap handler turns into empty
				// strings.
				array_limit = new JSONArray(GsonTool.getValue(array, i, "bankLimit"));
			} catch (JSONException e) {
				e.printStackTrace();
				array_limit = new JSONArray();
			}
			List<BankLimit> limit = new ArrayList<BankLimit>();
			for (int j = 0; j < array_limit.length(); j++) {
				BankLimit temp = new BankLimit();
				temp.setDayLimit(GsonTool.getValue(array_limit, j, "dayLimit"));
				temp.setPenLimit(GsonTool.getValue(array_limit, j, "penLimit"));
				limit.add(temp);
			}
			bean.setBankLimit(limit);
			// Cards are appended without a clear, which holds because the request is sent once,
			// from onCreate.
			data.add(bean);
		}
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onFailure() {
		
	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 0) {
			adapter.notifyDataSetChanged();
		}
	}
	

}
