/*
 * Shows a screen with a title bar whose left button closes the activity. The right button,
 * labelled with R.string.title_activity_zd, is registered with the same listener, but onClick
 * gives it no branch.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

public class SelectBillActivity extends Activity implements OnClickListener {
    TitleLayout self_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_next);
        findView();
        initTitle();
    }

    private void findView() {
        self_title = (TitleLayout) findViewById(R.id.self_title);
    }

    /**
     * self_title must already be assigned by findView, which onCreate calls first.
     */
    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_purse);
        self_title.setRightView(View.GONE);
        self_title.setRightView(0, R.string.title_activity_zd, this);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        // Only the left button id is handled. A click from the right button matches nothing and
        // leaves the screen open, and finishing sets no result.
        if (v.getId() == self_title.getLeftId()) {
            this.finish();
        }

    }
}
