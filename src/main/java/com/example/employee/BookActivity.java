/*
 * Shows the address book: a header with search, groups and frequent contacts, then the companies
 * loaded once from the server by employee number. Each company row opens BookSecondActivity with
 * its deptId and name. The static ADD_F flag is shared with other screens. It goes along with the
 * next company opened, is then reset to 0, and switches the title in onResume while it is 1.
 */
package com.example.employee;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.employee.app.G;
import com.example.employee.bean.UserBean;
import com.example.employee.book.BookContactActivity;
import com.example.employee.book.BookGrounpActivity;
import com.example.employee.book.BookSearchActivity;
import com.example.employee.book.BookSecondActivity;
import com.example.employee.http.MyHttp;
import com.example.employee.layout.CenterLayout;
import com.example.employee.layout.TitleLayout;
import com.example.employee.tools.JsonUtil;
import com.example.employee.tools.MyDialog;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Address book: search, groups, frequent contacts and the companies of the group. A company opens
 * its departments in BookSecondActivity. When the frequent contacts screen asks to add people
 * (ADD_F = 1) the next company opened is in add mode.
 */
public class BookActivity extends Activity implements View.OnClickListener, MyHttp.HttpResult {
	/** 1 while frequent contacts are being added: the companies open in add mode. */
	public static int ADD_F = 0;
	TitleLayout book_title;
	ListView list;
	CenterLayout book_ry_one, book_ry_two;
	/**
	 * Backs the SimpleAdapter. Each map holds deptId, deptName and an icon, and rows are appended
	 * in the server's order.
	 */
	List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	SimpleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book);
		book_title = (TitleLayout) findViewById(R.id.book_title);
		list = (ListView) findViewById(R.id.list);
		book_title.setLeftView(this);
		book_title.setRightView(View.GONE);
		// Inflated without a parent and added as a list header, so every list position is one more
		// than its data index.
		View head = LayoutInflater.from(this).inflate(R.layout.book_expand_headview, null);
		list.addHeaderView(head);
		book_ry_one = (CenterLayout) head.findViewById(R.id.book_ry_one);
		book_ry_two = (CenterLayout) head.findViewById(R.id.book_ry_two);
		book_ry_one.setView(R.drawable.phonebook_groups, R.string.book_unit, this, true);
		book_ry_two.setView(R.drawable.phonebook_frequent, R.string.book_people, this, false);
		head.findViewById(R.id.help_ry_search).setOnClickListener(this);
		// Binds deptName to the name text and im to the left icon. deptId is kept in the map only
		// for the click handler.
		adapter = new SimpleAdapter(this, data, R.layout.center_item_ry, new String[] {"deptName", "im"},
				new int[] {R.id.center_text_name, R.id.center_im_left});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 is the header
				if (position < 1) {
					return;
				}
				// The first company is at list position 1 and data index 0.
				Map<String, Object> corp = data.get(position - 1);
				Intent in = new Intent(BookActivity.this, BookSecondActivity.class);
				in.putExtra("deptId", (String) corp.get("deptId"));
				in.putExtra("title", (String) corp.get("deptName"));
				// The flag is read before the reset below, so only this one company opening
				// inherits it.
				in.putExtra("ADD_F", ADD_F);
				ADD_F = 0;
				startActivity(in);
			}
		});
		RequestParams params = new RequestParams();
		params.put("employeeNo", UserBean.employeeNo);
		// Request flag 1. onSuccess does not check the flag, since this is the only request the
		// screen sends.
		MyHttp.sendHttp(MyDialog.NetDialog(this), this, 1, G.address + G.getCorpList, params, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs each time the screen returns, so the title follows an ADD_F set by another
		// screen while this one was hidden.
		book_title.setTitleText(ADD_F == 1 ? "选择联系人" : "通讯录");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == book_title.getLeftId()) {
			finish();
		} else if (v.getId() == R.id.help_ry_search) {
			startActivity(new Intent(this, BookSearchActivity.class));
		} else if (v == book_ry_one) {
			startActivity(new Intent(this, BookGrounpActivity.class));
		} else if (v == book_ry_two) {
			startActivity(new Intent(this, BookContactActivity.class));
		}
	}

	@Override
	public void onSuccess(int flag, String json) {
		// Each array element gives one row from its deptId and deptName strings.
		JSONArray array = JsonUtil.getJsonArray(json);
		for (int i = 0; i < array.length(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("deptId", JsonUtil.getJsonArraytoString(array, i, "deptId"));
			map.put("deptName", JsonUtil.getJsonArraytoString(array, i, "deptName"));
			// Every company gets the same group icon.
			map.put("im", R.drawable.phonebook_groups);
			data.add(map);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * On failure the list keeps only its header, with no message shown.
	 */
	@Override
	public void onFailure(int flag, String json) {
	}
}
