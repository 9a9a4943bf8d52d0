/*
 * A title/content row filled from XML attributes. The content's color is chosen once by a boolean
 * attribute. Afterwards, only the title view is exposed, and the content text can be replaced
 * through setContent.
 */
package com.dralevo.finance_loan_lib.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

public class LoanDetailItemView extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_content;

    private Context mContext;
    private View mView;

    public LoanDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.loan_detail_item_view, null);

        tv_title = (TextView) mView.findViewById(R.id.tv_title);
        tv_content = (TextView) mView.findViewById(R.id.tv_content);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.LoanDetailItemView);
        String title = a.getString(R.styleable.LoanDetailItemView_titleLoanDetailItem);
        String content = a.getString(R.styleable.LoanDetailItemView_contentLoanDetailItem);
        // clickableLoanDetailItem only picks the content color. No click listener is attached in
        // this class.
        boolean clickable = a.getBoolean(R.styleable.LoanDetailItemView_clickableLoanDetailItem, false);

        tv_title.setText(title);
        tv_content.setText(content);
        // Example: clickable true gives R.color.blue_108. The default false gives
        // R.color.gray_666.
        tv_content.setTextColor(mContext.getResources().getColor(clickable ? R.color.blue_108 : R.color.gray_666));

        a.recycle();
    }

    public TextView getTv_title() {
        return tv_title;
    }


    /**
     * Replaces only the text. The color chosen at construction from the clickable attribute stays
     * as it was.
     */
    public void setContent(String content) {
        tv_content.setText(content);
    }
}
