/*
 * Shows a static screen whose only action is its title bar's left view, which closes the screen.
 * onCreate binds the title bar, then intiTitle sets its text, wires the left view to this activity
 * and hides the right view.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

/**
 * 狮子王
 *
 */
public class LionActivity extends Activity implements View.OnClickListener{
    TitleLayout loan_title;
    Dialog dlg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lion);
        findView();
        intiTitle();
    }

    private void findView() {
        loan_title=(TitleLayout)findViewById(R.id.loan_title);
    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText(R.string.lion_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    /**
     * The title's left view is the only view this listener is attached to, and clicking it closes
     * the screen.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==loan_title.getLeftId()) {
            finish();
        }
    }
}
