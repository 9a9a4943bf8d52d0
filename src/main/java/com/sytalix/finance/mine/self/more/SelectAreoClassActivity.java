/*
 * Shows a three-level area picker (province, city, county) as a full-width panel pinned to the
 * bottom of the window. Each level's rows come from the same level-list request, keyed by a parent
 * area code and starting from the fixed code 000000. A tap on one level records that row's code,
 * clears the lower levels and requests the next level. onSuccess parses each reply into rows,
 * which doSomethings puts into the matching list through a handler message. Tapping a county, or
 * closing after one is chosen, returns the three codes and the joined label to the caller with
 * result code 100.
 */
package com.sytalix.finance.mine.self.more;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.SelectAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.SelectBean;
import com.sytalix.finance.tools.GsonTool;
import com.sytalix.finance.tools.HttpTool;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SelectAreoClassActivity extends BaseActivity implements HttpTool.HttpResult {

	ImageView close;
	TextView title, pro_txt, city_txt, county_txt;
	ListView list_pro, list_city, list_county;
	SelectAdapter adapter, adapter_city, adapter_country;
	/**
	 * Each list is handed to its adapter in findView and is only changed in place after that,
	 * never reassigned, so a change followed by notifyDataSetChanged is what refreshes a ListView.
	 */
	List<SelectBean> data, data_city, data_country;
	String name;//当前选择的地区名字
	/**
	 * pro, city and county hold the area code (the bean's state) of the row last tapped at each
	 * level, and stay null until that level is tapped.
	 */
	String pro;
	String city;
	String county;
	String county_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setDialog();
		setContentView(R.layout.finance_dialog_select_areo_com);
		findView();
		// The request number doubles as the level, so 1 means the reply fills the province list.
		sendAeroHttp("000000", 1);
	}

	/**
	 * Removes the decor padding and stretches the window to full width at the bottom edge, leaving
	 * its height unchanged.
	 */
	private void setDialog() {
		Window dialogWindow = getWindow();
		View v = dialogWindow.getDecorView();
		v.setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT; // 宽度
		lp.gravity = android.view.Gravity.BOTTOM;
		dialogWindow.setAttributes(lp);
	}

	private void findView() {
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title);
		pro_txt = (TextView) findViewById(R.id.pro_txt);
		city_txt = (TextView) findViewById(R.id.city_txt);
		county_txt = (TextView) findViewById(R.id.county_txt);
		title.setText("选择地区");
		list_pro = (ListView) findViewById(R.id.list_pro);
		list_city = (ListView) findViewById(R.id.list_city);
		list_county = (ListView) findViewById(R.id.list_county);
		data = new ArrayList<SelectBean>();
		data_city = new ArrayList<SelectBean>();
		data_country = new ArrayList<SelectBean>();
		adapter = new SelectAdapter(this, data);
		adapter_city = new SelectAdapter(this, data_city);
		adapter_country = new SelectAdapter(this, data_country);
		list_pro.setAdapter(adapter);
		list_city.setAdapter(adapter_city);
		list_county.setAdapter(adapter_country);
		list_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				// Only the tapped row keeps show set to true, so the adapter marks exactly one row
				// per level.
				for (int i = 0; i < data.size(); i++) {
					data.get(i).setShow(false);
				}
				data.get(paramInt).setShow(true);
				adapter.notifyDataSetChanged();

				// The county list is cleared here because a level-2 request clears only the city
				// list, so counties of the previous province would otherwise stay on screen.
				data_country.clear();
				adapter_country.notifyDataSetChanged();
				// The trailing space only separates the labels on screen; the returned name trims
				// each label before joining them.
				pro_txt.setText(data.get(paramInt).getName() + " ");
				city_txt.setText("");
				// Clearing county_txt means the close button returns no data until a county is
				// tapped again.
				county_txt.setText("");
				pro = data.get(paramInt).getState();
				sendAeroHttp(data.get(paramInt).getState(), 2);
			}
		});
		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				for (int i = 0; i < data_city.size(); i++) {
					data_city.get(i).setShow(false);
				}
				data_city.get(paramInt).setShow(true);
				adapter_city.notifyDataSetChanged();
				city_txt.setText(data_city.get(paramInt).getName() + " ");
				county_txt.setText("");
				city = data_city.get(paramInt).getState();
				sendAeroHttp(data_city.get(paramInt).getState(), 3);
			}
		});
		list_county.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int paramInt, long paramLong) {
				for (int i = 0; i < data_country.size(); i++) {
					data_country.get(i).setShow(false);
				}
				data_country.get(paramInt).setShow(true);
				adapter_country.notifyDataSetChanged();
				// A county tap completes the selection, so the result is built and the panel
				// closes straight away.
				county_txt.setText(data_country.get(paramInt).getName());
				county = data_country.get(paramInt).getState();

				Intent intent = new Intent();
				intent.putExtra("pro", pro);
				intent.putExtra("city", city);
				intent.putExtra("county", county);
				// The name is the three trimmed labels joined with no separator, so "A ", "B " and
				// "C" give "ABC".
				intent.putExtra("name",
						pro_txt.getText().toString().trim()
								+ city_txt.getText().toString().trim()
								+ county_txt.getText().toString().trim());
				setResult(100, intent);
				
				finish();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// county_txt is blank until a county row is tapped, and every province or city tap
				// blanks it again, so a close returns codes only after a full selection.
				if (TextUtils.isEmpty(county_txt.getText().toString().trim())) {
					// Closing with no county chosen still uses code 100 but attaches no intent, so
					// the caller receives null data.
					setResult(100);
				} else {
					Intent intent = new Intent();
					intent.putExtra("pro", pro);
					intent.putExtra("city", city);
					intent.putExtra("county", county);
					intent.putExtra("name",
							pro_txt.getText().toString().trim()
									+ city_txt.getText().toString().trim()
									+ county_txt.getText().toString().trim());
					setResult(100, intent);
				}
				finish();
			}
		});
	}

	/**
	 * The level number decides which list is emptied before the request. The reply for that level
	 * fills it in doSomethings.
	 */
	public void sendAeroHttp(String item, int what) {
		// Level 1 needs no notify here because its list is only requested once, from onCreate,
		// before any rows exist.
		if (what == 1) {
			data.clear();
		}
		if (what == 2) {
			data_city.clear();
			adapter_city.notifyDataSetChanged();
		}
		if (what == 3) {
			data_country.clear();
			adapter_country.notifyDataSetChanged();
		}
		// The request carries the session token and the parent area code; what is passed on as the
		// request number so onSuccess and doSomethings can route the reply to its level.
		FormEncodingBuilder builder = new FormEncodingBuilder();
		builder.add("token", app.getToken());
		builder.add("areaCode", item);
		HttpTool.sendHttp(this, what, G.address
				+ G.getLevelList, builder, this);
	}

	@Override
	public void onSuccess(int what, String result) {
		if (what == 1) {
			JSONArray array;
			// A reply that is not a JSON array is logged and treated as empty, so that level ends
			// up with no rows instead of failing.
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				array = new JSONArray();
			}
			List<SelectBean> rows = new ArrayList<SelectBean>();
			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				// areaid becomes the bean's state, which is the code sent as areaCode for the next
				// level; areaname is the label shown in the list.
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				rows.add(bean);
			}
			// The rows join the list on the UI thread, with its adapter's notify, through the
			// handler message with the same level number.
			handler.obtainMessage(1, rows).sendToTarget();
		}
		// Same parsing as level 1; message 2 sends the rows to the city list.
		if (what == 2) {
			JSONArray array;
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				array = new JSONArray();
			}
			List<SelectBean> rows = new ArrayList<SelectBean>();
			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				rows.add(bean);
			}
			handler.obtainMessage(2, rows).sendToTarget();
		}
		// Same parsing again; message 3 sends the rows to the county list.
		if (what == 3) {
			JSONArray array;
			try {
				array = new JSONArray(result);
			} catch (JSONException e) {
				e.printStackTrace();
				array = new JSONArray();
			}
			List<SelectBean> rows = new ArrayList<SelectBean>();
			for (int i = 0; i < array.length(); i++) {
				SelectBean bean = new SelectBean();
				bean.setState(GsonTool.getValue(array, i, "areaid"));
				bean.setName(GsonTool.getValue(array, i, "areaname"));
				rows.add(bean);
			}
			handler.obtainMessage(3, rows).sendToTarget();
		}
	}

	@Override
	public void onFailure() {

	}

	@Override
	public void doSomethings(Message msg) {
		super.doSomethings(msg);
		if (msg.what == 1) {
			// Level 1 appends instead of replacing, relying on sendAeroHttp having cleared the
			// list before the single request.
			data.addAll((List<SelectBean>) msg.obj);
			adapter.notifyDataSetChanged();
		}
		// A reply replaces the city or county list, so replies for two quick taps are not mixed.
		if (msg.what == 2) {
			data_city.clear();
			data_city.addAll((List<SelectBean>) msg.obj);
			adapter_city.notifyDataSetChanged();
		}
		if (msg.what == 3) {
			data_country.clear();
			data_country.addAll((List<SelectBean>) msg.obj);
			adapter_country.notifyDataSetChanged();
		}

	}

}
