/*
 * Six-box PIN entry built from a hidden EditText and six TextViews. Tapping the layout focuses the
 * hidden field and asks for the soft keyboard. Each text change redraws the boxes. When the sixth
 * digit arrives, the optional button gets its active background and listener, and the CallBack
 * runs. Fewer digits grey the button and strip its listener again.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.impl.MyTextWatcher;

/**
 * Six-digit trade password entry: one box per digit, shown as dots. A full entry is handed to
 * the CallBack.
 */
public class PasswordView extends LinearLayout {
    private static final int LENGTH = 6;
    private EditText editText;
    private TextView[] boxes = new TextView[LENGTH];
    private CallBack callBack;
    private Button button;
    private View.OnClickListener listener;

    public interface CallBack {
        void doing(String pw);
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Box height is 45 dp converted by hand, which is 90 px at density 2. Widths split the row
        // equally through weight 1.
        int size = (int) (45 * context.getResources().getDisplayMetrics().density);
        editText = new EditText(context);
        editText.setId(R.id.ed_pw);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter caps input at 6 characters, so the text never outgrows the boxes.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The real input is kept 1×1 and fully transparent so only the boxes show, while it still
        // takes focus and key input.
        editText.setLayoutParams(new LayoutParams(1, 1));
        editText.setAlpha(0f);
        addView(editText);
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setBackgroundResource(R.drawable.recange_dot_bk);
            LayoutParams params = new LayoutParams(0, size, 1);
            params.setMargins(2, 0, 2, 0);
            box.setLayoutParams(params);
            boxes[i] = box;
            addView(box);
        }
        // The boxes handle no clicks, so taps land on this layout, and focus and the keyboard are
        // requested here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, 0);
                }
            }
        });
        editText.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String pw = s.toString();
                for (int i = 0; i < LENGTH; i++) {
                    boxes[i].setText(i < pw.length() ? "●" : "");
                }
                // The callback fires on every change that leaves six digits. Deleting and retyping
                // the last digit calls it again.
                if (pw.length() == LENGTH) {
                    if (button != null) {
                        button.setBackgroundResource(R.drawable.button_bk);
                        button.setOnClickListener(listener);
                    }
                    if (callBack != null) {
                        callBack.doing(pw);
                    }
                } else if (button != null) {
                    button.setBackgroundResource(R.drawable.un_button_bk);
                    button.setOnClickListener(null);
                }
            }
        });
    }

    public void setDoing(CallBack callBack) {
        this.callBack = callBack;
    }

    /** The button is greyed and without its listener until all six digits are in. */
    public void setListener(Button button, View.OnClickListener listener) {
        this.button = button;
        this.listener = listener;
        // The button is greyed even if six digits are already in, and it stays greyed until the
        // next text change.
        button.setBackgroundResource(R.drawable.un_button_bk);
        button.setOnClickListener(null);
    }

    public void cleanData() {
        // Clearing runs the watcher, so every box empties and the button is greyed again.
        editText.setText("");
    }
}
