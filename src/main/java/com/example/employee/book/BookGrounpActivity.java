/*
 * Shows the group screen: two fixed entries above a list backed by GrounpAdapter. The first entry
 * opens CreateGrounpActivity. A tap on any list row opens GrounpDetialActivity, and the intent
 * carries no extras, so that screen is not told which row was chosen.
 */
package com.example.employee.book;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.employee.R;
import com.example.employee.adapter.GrounpAdapter;
import com.example.employee.layout.CenterLayout;
import com.example.employee.layout.TitleLayout;

public class BookGrounpActivity extends Activity implements View.OnClickListener {

	TitleLayout book_title;
	CenterLayout book_ry_one, book_ry_two;
	ListView list;
	GrounpAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_grounp);
		findView();
		intiTitle();
	}

	private void findView() {
		book_title = (TitleLayout) findViewById(R.id.book_title);
		book_ry_one = (CenterLayout) findViewById(R.id.book_ry_one);
		book_ry_two = (CenterLayout) findViewById(R.id.book_ry_two);
		list = (ListView) findViewById(R.id.list);
		// GrounpAdapter is built from the context alone; no list is passed to it here.
		adapter = new GrounpAdapter(this);
		list.setAdapter(adapter);
		// Both entries pass this activity to setView, with true for the first entry and false for
		// the second.
		book_ry_one.setView(R.drawable.phonebook_groups, R.string.grounp_create,
				this, true);
		book_ry_two.setView(R.drawable.phonebook_frequent,
				R.string.grounp_add, this, false);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent in = new Intent(BookGrounpActivity.this,GrounpDetialActivity.class);
				startActivity(in);
			}
		});
	}

	private void intiTitle() {
		book_title.setTitleText(R.string.title_activity_grounp);
		book_title.setLeftView(this);
		book_title.setRightView(View.GONE);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == book_title.getLeftId()) {
			finish();
		}
		// Only book_ry_one is handled here; a click from book_ry_two matches none of the ids and
		// does nothing.
		if (id == book_ry_one.getId()) {
			startActivity(new Intent(this,CreateGrounpActivity.class));
		}
	}
}
