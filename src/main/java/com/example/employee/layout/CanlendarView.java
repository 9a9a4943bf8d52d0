package com.example.employee.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

/**
 * Month calendar: a row of weekday names over a seven-column grid of day cells that the caller's
 * adapter fills (blank cells first, so the 1st falls under its weekday).
 */
public class CanlendarView extends LinearLayout {

	private ScrollGridView grid;

	public CanlendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout week = new LinearLayout(context);
		// The week starts on Sunday. The adapter's leading blank cells must count from the same
		// day.
		String[] names = {"日", "一", "二", "三", "四", "五", "六"};
		for (String n : names) {
			TextView tv = new TextView(context);
			tv.setText(n);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.rgb(102, 102, 102));
			// Width 0 with weight 1 gives seven equal columns that line up with the grid's seven
			// columns.
			week.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		grid = new ScrollGridView(context);
		grid.setNumColumns(7);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Clicks report grid positions, and those positions include the leading blank cells.
	 */
	public void setGridView(ListAdapter adapter, AdapterView.OnItemClickListener listener) {
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(listener);
	}
}
