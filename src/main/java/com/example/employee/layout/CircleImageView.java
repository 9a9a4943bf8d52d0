package com.example.employee.layout;

import android.content.Context;
import android.util.AttributeSet;

/** The finance module's round image view, under the name the employee screens and layouts use. */
public class CircleImageView extends com.sytalix.finance.view.CircleImageView {

	/**
	 * All drawing comes from the finance class. These constructors only forward, including the
	 * two-argument one that XML inflation uses.
	 */
	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
