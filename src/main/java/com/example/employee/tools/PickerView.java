package com.example.employee.tools;

import android.content.Context;
import android.util.AttributeSet;

/** The finance module's scrolling picker, under the name the app's dialogs use. */
public class PickerView extends com.sytalix.finance.view.PickerView {

	/**
	 * Both constructors only pass through. The two-argument one is used when inflating from a
	 * layout.
	 */
	public PickerView(Context context) {
		super(context);
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
