/*
 * A separator view made of a middle line plus optional top and bottom views. The line's height is
 * set from an attribute through ScreenUtils.setViewHeightdp. One boolean attribute shows or hides
 * the top and bottom views together.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.share.com.utils.ScreenUtils;

import com.dralevo.finance_loan_lib.R;

public class CommonLineView extends RelativeLayout {

    private View view_top;
    private View view_line;
    private View view_bottom;

    private Context mContext;
    private View mView;

    public CommonLineView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.common_line_view, null);

        view_top = mView.findViewById(R.id.view_top);
        view_line = mView.findViewById(R.id.view_line);
        view_bottom = mView.findViewById(R.id.view_bottom);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.CommonLineView);
        // Defaults to false, so both edge views are GONE unless needOutlineBoolean is set in XML.
        boolean needOutline = a.getBoolean(R.styleable.CommonLineView_needOutlineBoolean, false);
        view_top.setVisibility(needOutline ? VISIBLE :GONE);
        view_bottom.setVisibility(needOutline ? VISIBLE :GONE);
        // If lineHeightFloat is absent, 8f is used. The value goes unchanged to
        // ScreenUtils.setViewHeightdp for the middle line.
        float lineHeight = a.getFloat(R.styleable.CommonLineView_lineHeightFloat, 8f);
        ScreenUtils.setViewHeightdp(mContext, view_line, lineHeight);

        a.recycle();
    }
}
