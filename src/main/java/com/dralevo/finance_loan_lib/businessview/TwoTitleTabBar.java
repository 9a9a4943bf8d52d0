/*
 * A two-tab selector whose only state is selectLeft. initUI paints both titles' colors and
 * underline visibility from that flag. The constructor order is required: init reads the views and
 * the initial selection, initUI paints them, and initEvent attaches the click handlers. A tap on
 * the unselected tab flips the flag, repaints, and reports 0 for left or 1 for right to the
 * registered callback. setSelectLeft changes the flag from code and repaints without notifying the
 * callback.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;
import com.dralevo.finance_loan_lib.impl.SingleSelectCallback;

public class TwoTitleTabBar extends RelativeLayout {

    private TextView tv_title_left;
    private TextView tv_title_right;
    private View view_line_left;
    private View view_line_right;
    private LinearLayout lay_item_left;
    private LinearLayout lay_item_right;

    private Context mContext;
    private View mView;

    /**
     * true means the left tab is selected. The initializer runs first, and init then overwrites it
     * with the selectLeft attribute, which also defaults to true.
     */
    private boolean selectLeft = true;

    /**
     * Optional. While it is null, taps still switch and repaint the tabs, but nobody is notified.
     */
    private SingleSelectCallback callback;

    public TwoTitleTabBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);

        // initUI must follow init, because it needs the views found there and the selection read
        // from attributes.
        initUI();
        initEvent();
    }


    /**
     * Only one callback is held. Registering another replaces the previous one.
     */
    public void registerCallback(SingleSelectCallback callback) {
        this.callback = callback;
    }

    private void initEvent() {
        lay_item_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tab that is already selected returns early, with no repaint and no
                // callback. The callback therefore fires only on an actual change.
                if (selectLeft) {
                    return;
                }
                selectLeft = true;
                initUI();

                if (callback != null) {
                    // 0 identifies the left tab; the right tab reports 1.
                    callback.select(0);
                }
            }
        });
        lay_item_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selectLeft) {
                    return;
                }
                selectLeft = false;
                initUI();

                if (callback != null) {
                    callback.select(1);
                }
            }
        });
    }

    private void initUI() {
        tv_title_left.setTextColor(mContext.getResources().getColor(selectLeft ? R.color.blue_108 : R.color.black_333));
        tv_title_right.setTextColor(mContext.getResources().getColor(selectLeft ? R.color.black_333 : R.color.blue_108));

        // INVISIBLE rather than GONE keeps the hidden underline's space, so the tabs keep their
        // layout when the selection moves.
        view_line_left.setVisibility(selectLeft ? VISIBLE : INVISIBLE);
        view_line_right.setVisibility(selectLeft ? INVISIBLE : VISIBLE);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.two_title_tab_bar_view, null);

        tv_title_left = (TextView) mView.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) mView.findViewById(R.id.tv_title_right);
        view_line_left = mView.findViewById(R.id.view_line_left);
        view_line_right = mView.findViewById(R.id.view_line_right);

        lay_item_left = (LinearLayout) mView.findViewById(R.id.lay_item_left);
        lay_item_right = (LinearLayout) mView.findViewById(R.id.lay_item_right);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.TwoTitleTabBar);
        String titleLeft = a.getString(R.styleable.TwoTitleTabBar_leftText);
        String titleRight = a.getString(R.styleable.TwoTitleTabBar_rightText);
        // This local shadows the field of the same name. It is copied into the field after the
        // titles are set.
        boolean selectLeft = a.getBoolean(R.styleable.TwoTitleTabBar_selectLeft, true);

        tv_title_left.setText(titleLeft);
        tv_title_right.setText(titleRight);
        this.selectLeft = selectLeft;

        a.recycle();
    }

    /**
     * Repaints every time, even if the value is unchanged, and never calls the callback. Callers
     * must handle any reaction to the change themselves.
     */
    public void setSelectLeft(boolean selectLeft) {
        this.selectLeft = selectLeft;
        initUI();
    }
}
