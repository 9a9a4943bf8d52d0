/*
 * A row view with a title, a content text and an image. The title and content strings live in
 * fields, and reflushUI reapplies both to their TextViews. Each TextView is hidden whenever its
 * string is empty. setTitle and setContent update a field and then refresh. The image is set once
 * from attributes and is afterwards reachable only through getIv_img.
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

public class BankcardItemView extends RelativeLayout {

    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_img;

    /**
     * title and content are the source for the displayed text. reflushUI reads only these fields,
     * so both setters write the field before refreshing.
     */
    private String title;
    private String content;

    private Context mContext;
    private View mView;

    public BankcardItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);

        // init must run first, because reflushUI dereferences the TextViews that init assigns.
        reflushUI();
    }

    private void init(AttributeSet attrs) {
        mView = View.inflate(mContext, R.layout.flbankcard_view, null);

        tv_title = (TextView)mView.findViewById(R.id.tv_title);
        tv_content = (TextView)mView.findViewById(R.id.tv_content);
        iv_img = (ImageView)mView.findViewById(R.id.iv_img);
        this.addView(mView);

        //属性
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.BankcardItemView);
        title = a.getString(R.styleable.BankcardItemView_titleBankcard);
        content = a.getString(R.styleable.BankcardItemView_contentBankcard);
        int imgId = a.getResourceId(R.styleable.BankcardItemView_imgBankcard, 0);

        iv_img.setImageResource(imgId);

        a.recycle();
    }

    private void reflushUI() {
        tv_title.setText(title);
        // GONE rather than INVISIBLE, so an empty title takes up no space in the row.
        tv_title.setVisibility(StringUtils.isNotEmptyString(title) ? VISIBLE : GONE);
        tv_content.setText(content);
        tv_content.setVisibility(StringUtils.isNotEmptyString(content) ? VISIBLE : GONE);
    }

    /**
     * setTitle("") hides the title. Any later non-empty value shows it again.
     */
    public void setTitle(String title) {
        this.title = title;

        reflushUI();
    }

    public void setContent(String content) {
        this.content = content;

        reflushUI();
    }

    public ImageView getIv_img() {
        return iv_img;
    }
}
