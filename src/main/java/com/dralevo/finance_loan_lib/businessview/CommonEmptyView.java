/*
 * Builds, in code, a centred vertical column of a picture above grey text for a list with nothing
 * to show. setType fills both from a ViewStatus. empty_message gives the message picture and text,
 * and any other value, null included, gives the loan-history ones. The attribute constructor
 * leaves the column blank until setType is called, while the status constructor fills it at once.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

/**
 * What a list shows when it has nothing: a picture and a line of text for the kind of list.
 */
public class CommonEmptyView extends LinearLayout {

    public enum ViewStatus {
        empty_message, empty_loanhistory
    }

    private ImageView iv_img;
    private TextView tv_text;

    public CommonEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommonEmptyView(Context context, ViewStatus status) {
        super(context);
        init();
        setType(status);
    }

    /**
     * Adds the picture first and the text second, so the text's parent's child 0 is always the
     * picture; the records test finds the picture that way.
     */
    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iv_img = new ImageView(getContext());
        tv_text = new TextView(getContext());
        tv_text.setTextColor(getResources().getColor(R.color.gray_999));
        tv_text.setGravity(Gravity.CENTER);
        addView(iv_img);
        addView(tv_text);
    }

    public void setType(ViewStatus status) {
        // Both choices test only for empty_message, so the picture and the text always belong to
        // the same state.
        iv_img.setImageResource(status == ViewStatus.empty_message ? R.drawable.empty_message : R.drawable.empty_loanhistory);
        tv_text.setText(status == ViewStatus.empty_message ? "暂无消息" : "暂无记录");
    }
}
