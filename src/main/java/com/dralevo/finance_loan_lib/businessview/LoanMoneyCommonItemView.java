/*
 * A row view with a title, a main content text, a secondary content text, an optional icon and a
 * divider line. Everything except the secondary text is configured once from XML attributes in
 * init. The secondary text is filled and shown only through setContent2Text. Getters expose the
 * title, content, icon and divider views for later changes.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.dralevo.finance_loan_lib.R;

public class LoanMoneyCommonItemView extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_content;
    /**
     * No attribute sets this view. Until setContent2Text is called, its text and visibility are
     * whatever the inflated layout gives it.
     */
    private TextView tv_content2;
    private ImageView iv_img;
    private View view_line;

    private Context mContext;
    private View mView;

    public LoanMoneyCommonItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.loan_money_common_item_view, null);

        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        tv_content2 = (TextView) mView.findViewById(R.id.tv_content2);
        iv_img = (ImageView) mView.findViewById(R.id.iv_img);
        view_line = mView.findViewById(R.id.view_line);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.LoanMoneyCommonItemView);
        String title = a.getString(R.styleable.LoanMoneyCommonItemView_title);
        String content = a.getString(R.styleable.LoanMoneyCommonItemView_value);
        // If contentColor is not set in XML, the content text uses R.color.gray_999.
        int contentColor = a.getColor(R.styleable.LoanMoneyCommonItemView_contentColor, getResources().getColor(R.color.gray_999));
        int imgId = a.getResourceId(R.styleable.LoanMoneyCommonItemView_img, 0);
        // Unlike the other boolean attributes in these views, needLine defaults to true, so the
        // divider shows unless it is turned off.
        boolean needLine = a.getBoolean(R.styleable.LoanMoneyCommonItemView_needLine, true);


        tv_title.setText(title);
        tv_content.setText(content);
        tv_content.setTextColor(contentColor);
        // A resource id of 0 means no img attribute was given. In that case the icon is hidden
        // instead of being set to an empty resource.
        if (imgId != 0) {
            iv_img.setVisibility(VISIBLE);
            iv_img.setImageResource(imgId);
        } else {
            iv_img.setVisibility(GONE);
        }
        view_line.setVisibility(needLine ? VISIBLE : GONE);

        a.recycle();
    }

    public void setContent2Text(String content2) {
        // Concatenating with "" hands setText a String built from the argument. Visibility is then
        // decided on the raw argument: setContent2Text("") leaves the view GONE, while any
        // non-empty value makes it VISIBLE.
        tv_content2.setText("" + content2);
        tv_content2.setVisibility(StringUtils.isEmptyString(content2) ? GONE : VISIBLE);
    }

    /**
     * Exposes the divider so callers can show or hide it after construction, overriding needLine.
     */
    public View getView_line() {
        return view_line;
    }

    public TextView getTv_title() {
        return tv_title;
    }

    public TextView getTv_content() {
        return tv_content;
    }

    public ImageView getIv_img() {
        return iv_img;
    }
}
