/*
 * Robolectric test that builds the loan detail row from an attribute set and checks its title
 * text, its content text, and a content colour that depends on the clickable attribute.
 */
package com.dralevo.finance_loan_lib.businessview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dralevo.finance_loan_lib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoanDetailItemViewTest {

    /**
     * A started Activity supplies a themed context, and the three attributes are given as strings,
     * so the clickable flag goes in as "true" or "false".
     */
    private LoanDetailItemView inflate(boolean clickable) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleLoanDetailItem, "Repay date")
                .addAttribute(R.attr.contentLoanDetailItem, "2026-12-20")
                .addAttribute(R.attr.clickableLoanDetailItem, String.valueOf(clickable))
                .build();
        return new LoanDetailItemView(activity, attrs);
    }

    @Test
    public void showsItsAttributesAndColoursContentByClickable() {
        LoanDetailItemView row = inflate(true);
        TextView content = (TextView) row.findViewById(R.id.tv_content);
        assertEquals("Repay date", row.getTv_title().getText().toString());
        assertEquals("2026-12-20", content.getText().toString());
        // A clickable row colours its content with blue_108.
        assertEquals(row.getResources().getColor(R.color.blue_108), content.getCurrentTextColor());

        LoanDetailItemView plain = inflate(false);
        // A row that is not clickable uses gray_666 instead.
        assertEquals(plain.getResources().getColor(R.color.gray_666),
                ((TextView) plain.findViewById(R.id.tv_content)).getCurrentTextColor());
        // setContent replaces the text shown in the same content view.
        plain.setContent("paid");
        assertEquals("paid", ((TextView) plain.findViewById(R.id.tv_content)).getText().toString());
    }
}
