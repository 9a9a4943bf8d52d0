/*
 * A two-line view showing a number and a text, both read from XML attributes once during
 * construction. The class keeps its TextViews private and has no setters, so nothing in it changes
 * the texts afterwards.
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

public class ShareTotalAmountView extends RelativeLayout {

    private TextView tv_number;
    private TextView tv_text;

    private Context mContext;
    private View mView;

    public ShareTotalAmountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // The layout is inflated with a null root and then added, so the layout root's own layout_
        // attributes are not applied.
        mView = View.inflate(mContext, R.layout.share_total_amount_layout, null);

        tv_number = (TextView)mView.findViewById(R.id.tv_number);
        tv_text = (TextView)mView.findViewById(R.id.tv_text);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ShareTotalAmountView);
        // TypedArray.getString returns null when the number or text attribute is absent from the
        // XML.
        String number = a.getString(R.styleable.ShareTotalAmountView_number);
        String text = a.getString(R.styleable.ShareTotalAmountView_text);

        tv_number.setText(number);
        tv_text.setText(text);

        a.recycle();
    }
}
