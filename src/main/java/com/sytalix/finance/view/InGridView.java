package com.sytalix.finance.view;

import android.content.Context;
import android.util.AttributeSet;

import com.example.employee.layout.ScrollGridView;

/**
 * The finance module's name for the grid that shows all its rows inside a scrolling parent.
 */
public class InGridView extends ScrollGridView {

    /**
     * All three view constructors are passed through so the grid works from code and from layout
     * XML.
     */
    public InGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InGridView(Context context) {
        super(context);
    }
}
