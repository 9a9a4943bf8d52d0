/*
 * Code entry built from six boxes with one invisible EditText laid over them. Keystrokes go into
 * the EditText. Its text watcher copies each character into the matching box, clears the rest, and
 * calls the finish listener once the text reaches six characters. Input defaults to digits only.
 */
package com.zenraren.uilibrary.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralevo.uilibrary.R;

/**
 * Row of boxes for a verification code. The typed characters go to one EditText laid over the
 * boxes, each box shows one of them, and when every box is filled the code is handed to the
 * OnCodeFinishListener.
 */
public class VerificationCodeView extends RelativeLayout {
    /**
     * This one constant sets the box count, the EditText's length limit and the length that counts
     * as finished.
     */
    public static final int CODE_LENGTH = 6;

    public enum VCInputType {
        NUMBER
    }

    public interface OnCodeFinishListener {
        void onComplete(String content);
    }

    private final TextView[] boxes = new TextView[CODE_LENGTH];
    private final EditText editText;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A focus request lands on the EditText, so typing reaches it.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < CODE_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.black_333));
            box.setBackgroundColor(getResources().getColor(R.color.gray_ddd));
            // Zero width with weight 1 shares the row equally among the six boxes.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, dp(44), 1);
            params.setMargins(dp(4), 0, dp(4), 0);
            row.addView(box, params);
            boxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        // The text is transparent, so only the boxes show the characters.
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        // The length filter caps input at six characters, so showCode never gets a longer string.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        editText.addTextChangedListener(new MyTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                showCode(s.toString());
            }
        });
        // Added after the row and at the boxes' 44 dp height, the EditText lies on top of them and
        // receives the taps.
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
        setmEtInputType(VCInputType.NUMBER);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void showCode(String code) {
        for (int i = 0; i < CODE_LENGTH; i++) {
            // Boxes beyond the text's length are cleared, so deleting a character empties its box.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        // The listener fires each time the text reaches six characters, so deleting and retyping
        // the last one fires it again. Without a listener nothing is called.
        if (code.length() == CODE_LENGTH && onCodeFinishListener != null) {
            onCodeFinishListener.onComplete(code);
        }
    }

    public void setmEtInputType(VCInputType type) {
        // Only NUMBER changes the input type; any other value leaves it as it was.
        if (type == VCInputType.NUMBER) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }
}
