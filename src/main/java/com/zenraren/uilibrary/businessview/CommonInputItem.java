/*
 * Wraps an inflated layout holding a title, an edit field, a clear icon and an optional divider
 * line, all configured from XML attributes. The constructor runs init() before initEvent(),
 * because the listeners are attached to child views that init() finds. The clear icon shows only
 * while the field has focus and holds text. The focus listener stores the focus state in a flag
 * that the text watcher then reads.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.share.com.utils.StringUtils;

import com.zenraren.uilibrary.view.MyTextChangeListener;
import com.dralevo.uilibrary.R;

//公共的输入框,带标题和小删除的按钮
public class CommonInputItem extends RelativeLayout {
    private Context context;
    private AttributeSet attrs;

    private View view;

    private LinearLayout lay_line;
    private TextView tv_title;
    private ImageView iv_delete_input;
    private EditText et_content;

    /**
     * Mirrors the edit field's focus, so typing while the field is unfocused keeps the clear icon
     * hidden.
     */
    private boolean focus = false;


    public CommonInputItem(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        this.attrs = attrs;
        init();
        initEvent();
    }

    private void initEvent() {
        et_content.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                focus = hasFocus;
                // Example: focusing a field that holds "ab" shows the icon, and losing focus hides
                // it whatever the text is.
                iv_delete_input.setVisibility(hasFocus && StringUtils.isNotEmptyString(et_content.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        et_content.addTextChangedListener(new MyTextChangeListener() {

            @Override
            public void afterTextChanged(Editable s) {
                iv_delete_input.setVisibility(focus && StringUtils.isNotEmptyString(et_content.getText().toString()) ? View.VISIBLE : View.GONE);
            }
        });
        iv_delete_input.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing fires afterTextChanged, which then hides the icon because the text is
                // now empty.
                et_content.setText("");
            }
        });
    }

    private void init() {
        // Inflated with no parent and then added, so the layout's root becomes the single child of
        // this RelativeLayout.
        view = View.inflate(context, R.layout.ui_common_input_item, null);
        addView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_content = (EditText) view.findViewById(R.id.et_content);
        iv_delete_input = (ImageView) view.findViewById(R.id.iv_delete_input);
        lay_line = (LinearLayout) view.findViewById(R.id.lay_line);

        // Reads the title, hint and needLine attributes; needLine defaults to true, so the divider
        // shows unless the XML sets it false. The array is recycled once it has been read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonInputItem);
        tv_title.setText(ta.getString(R.styleable.CommonInputItem_title));
        et_content.setHint(ta.getString(R.styleable.CommonInputItem_contentHint));
        lay_line.setVisibility(ta.getBoolean(R.styleable.CommonInputItem_needLine, true) ? VISIBLE : GONE);
        ta.recycle();
    }

    public String getInputText() {
        return et_content.getText().toString();
    }

    public EditText getEt_content() {
        return et_content;
    }
}
