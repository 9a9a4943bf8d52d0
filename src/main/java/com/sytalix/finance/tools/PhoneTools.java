package com.sytalix.finance.tools;

import android.text.Editable;
import android.widget.EditText;

import com.sytalix.finance.impl.MyTextWatcher;

public class PhoneTools {

    /**
     * Shows a phone number in groups of 3-4-4 digits ("138 1234 5678") while it is typed;
     * callers drop the spaces with BaseTool.filterStr before sending it.
     */
    public static void setEd(final EditText ed) {
        ed.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are stripped and put back each time, so an edit in the middle regroups
                // the whole number.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before the 4th and 8th digit: "13812345678" becomes "138 1234
                    // 5678".
                    if (i == 3 || i == 7) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                String text = sb.toString();
                // setText fires this watcher again; the check ends that loop once the text is
                // already grouped.
                if (!text.equals(s.toString())) {
                    ed.setText(text);
                    ed.setSelection(text.length());
                }
            }
        });
    }
}
