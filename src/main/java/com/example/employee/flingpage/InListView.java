/*
 * Forces an AT_MOST height bound on every measurement, so the list sizes itself to all its rows
 * instead of the parent's height.
 */
package com.example.employee.flingpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that measures its full height, for use inside a scrolling parent.
 */
public class InListView extends ListView
{

	public InListView(Context context)
	{
		super(context);
	}

	public InListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public InListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// MeasureSpec keeps its mode in the top two bits, so shifting right by two keeps the
		// requested size inside the bits left for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
