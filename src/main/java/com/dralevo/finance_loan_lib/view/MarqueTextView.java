package com.dralevo.finance_loan_lib.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that scrolls by itself (the home screen's notice), without needing focus.
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end.
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        // A marquee only scrolls while its view is focused. Always reporting focus keeps it moving
        // without real focus.
        return true;
    }
}
