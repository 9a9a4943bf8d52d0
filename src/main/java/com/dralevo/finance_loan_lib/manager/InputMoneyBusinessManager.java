/*
 * Validates an amount field as it is edited, rewriting the EditText when the text breaks the
 * format. Each method returns false after such a rewrite and true otherwise. checkInputMoney
 * allows at most two decimals and caps the value at maxValue, while checkLoanMoney accepts whole
 * numbers only.
 */
package com.dralevo.finance_loan_lib.manager;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

import app.share.com.utils.StringUtils;

public class InputMoneyBusinessManager
{
    public static boolean checkInputMoney(Editable s, EditText et, String maxValue, Activity activity)
    {
        String str = s.toString();
        if (str.equals(""))
        {
            return true;
        } else if (str.startsWith("0.00") || str.startsWith("00") || str.indexOf(".") != str.lastIndexOf("."))
        {
            et.setText("");
            return false;
        } else if (str.startsWith(".") && Integer.valueOf(str.indexOf(".") + 1) > 0 && !StringUtils.isNotEmptyString(str.substring(0, str.indexOf("."))))
        {
            et.setText("0.");
            et.setSelection(2);
            return false;
        }
        // A third decimal digit is cut off. For example, "12.345" becomes "12.34" with the cursor
        // at 5.
        if (str.contains(".") && str.length() > str.indexOf(".") + 3)
        {
            et.setText(str.substring(0, str.length() - 1));
            et.setSelection(str.length() - 1); // 将cursor移动到最后
            return false;
        } else if (StringUtils.isNotEmptyString(str))
        {
            // maxValue must parse as a float, or NumberFormatException is thrown. A larger entry
            // is replaced by maxValue, for example "6000" with max "5000" becomes "5000", and true
            // is still returned.
            float max = Float.parseFloat(maxValue);
            if (Float.valueOf(s.toString()) > max)
            {
                et.setText(maxValue);
                et.setSelection(et.getText().toString().length()); // 将cursor移动到最后
            }
        }
        return true;
    }

    /**
     * 输入贷款金额
     */
    public static boolean checkLoanMoney(Editable s, EditText et, String maxValue, Activity activity)
    {
        String str = s.toString();
        if (str.equals(""))
        {
            return true;
        } else if (str.startsWith("0.00") || str.startsWith("00") || str.indexOf(".") != str.lastIndexOf("."))
        {
            et.setText("");
            return false;
        } else if (str.contains("."))
        {
            et.setText(str.substring(0, str.length() - 1));
            et.setSelection(str.length() - 1); // 将cursor移动到最后
            return false;
        } else if (StringUtils.isNotEmptyString(str))
        {
            // 仅解析最大值，不做上限限制
            Float.parseFloat(maxValue);
        }
        return true;
    }
}
