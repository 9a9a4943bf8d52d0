/*
 * A row view that inflates a layout holding a title, a content text and an image, and fills them
 * once from XML attributes at construction. After that, the getters hand out the child views
 * themselves, so callers change text or image directly on those views.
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

import com.dralevo.finance_loan_lib.R;

public class BankcardDetailItemView extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;

    private Context mContext;
    private View mView;

    /**
     * This is the only constructor, the two-argument form that XML layout inflation uses. Code
     * creating the view must therefore supply an AttributeSet argument.
     */
    public BankcardDetailItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Inflating with a null root means the layout root's own layout_ attributes are ignored.
        // addView then attaches it with default RelativeLayout parameters.
        mView = View.inflate(mContext, R.layout.flbankcard_detail_view, null);

        tv_title = (TextView)mView.findViewById(R.id.tv_title);
        tv_content = (TextView)mView.findViewById(R.id.tv_content);
        iv_img = (ImageView)mView.findViewById(R.id.iv_img);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardDetailItemView);
        String title = a.getString(R.styleable.BankcardDetailItemView_titleDetail);
        String content = a.getString(R.styleable.BankcardDetailItemView_contentDetail);
        // 0 is the fallback when imgDetail is absent. It is passed straight to setImageResource.
        int imgId = a.getResourceId(R.styleable.BankcardDetailItemView_imgDetail, 0);

        tv_title.setText(title);
        // The content attribute becomes a hint, not text. It shows as a placeholder until a caller
        // sets real text through getTv_content.
        tv_content.setHint(content);
        iv_img.setImageResource(imgId);

        // Recycling returns the TypedArray to the system, so it must come after every attribute
        // read.
        a.recycle();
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
