/*
 * Builds a titled password field with a toggle icon that switches the typed digits between masked
 * and plain text. The constructor inflates the layout and reads the XML attributes, attaches the
 * icon's click listener, then applies the display state once. passwordCanSee is the only state
 * flag. Each click flips it and reruns the same display routine, which sets the input type, the
 * transformation, the cursor position and the icon image.
 */
package com.zenraren.uilibrary.businessview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.uilibrary.R;

//公共的输入密码的空间,带标题和显示密码的控件
public class CommonPasswordInputItemView extends RelativeLayout {
    private Context context;
    private AttributeSet attrs;

    private View view;
    private TextView tv_title;
    private ImageView iv_password_see;
    private EditText et_password;
    private View view_line;

    /**
     * Starts false, so the field is masked until the icon is clicked for the first time.
     */
    private boolean passwordCanSee;

    public CommonPasswordInputItemView(Context mContext, AttributeSet attrs) {
        super(mContext, attrs);
        this.context = mContext;
        this.attrs = attrs;
        init();
        initEvent();
        initUI();
    }

    private void initUI() {
        // This routine runs at construction and again after every toggle, so each call reapplies
        // the whole display state.
        et_password.setInputType(InputType.TYPE_CLASS_NUMBER); //设置输入框的类型为数字
        //根据当前状态切换密码是否可见
        et_password.setTransformationMethod(passwordCanSee ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        et_password.setSelection(et_password.getText().toString().length());   //光标移到内容末尾
        // The icon follows the flag: password_on while the text is visible, password_off while it
        // is masked.
        iv_password_see.setBackgroundResource(passwordCanSee ? R.drawable.password_on : R.drawable.password_off);
    }

    private void initEvent() {
        iv_password_see.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                passwordCanSee = !passwordCanSee;
                initUI();
            }
        });
    }

    private void init() {
        view = View.inflate(context, R.layout.passwordinput_common_item_view, null);
        addView(view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        et_password = (EditText) view.findViewById(R.id.et_password);
        iv_password_see = (ImageView) view.findViewById(R.id.iv_password_see);
        view_line = view.findViewById(R.id.view_line);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonPasswordInputItemView);
        tv_title.setText(ta.getString(R.styleable.CommonPasswordInputItemView_titlePassword));
        et_password.setHint(ta.getString(R.styleable.CommonPasswordInputItemView_contentHintPassword));
        // needLinePassword defaults to true, so the divider is hidden only when the XML sets it
        // false.
        view_line.setVisibility(ta.getBoolean(R.styleable.CommonPasswordInputItemView_needLinePassword, true) ? VISIBLE : GONE);
        ta.recycle();

    }

    public EditText getEt_password() {
        return et_password;
    }

    public String getInputText() {
        return et_password.getText().toString();
    }
}
