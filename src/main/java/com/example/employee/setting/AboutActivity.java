/*
 * Shows an about screen whose title bar's left view closes it and whose second row opens
 * LionActivity. onCreate inflates the layout, then findView binds the views and listeners, then
 * intiTitle configures the title bar. The title view must be bound before intiTitle uses it.
 */
package com.example.employee.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

/**
 * 关于界面
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener{
    TitleLayout loan_title;
    RelativeLayout about_ry_one,about_ry_two;
    Dialog dlg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findView();
        intiTitle();
    }

    private void findView() {
        loan_title=(TitleLayout)findViewById(R.id.loan_title);
        about_ry_one=(RelativeLayout)findViewById(R.id.about_ry_one);
        about_ry_two=(RelativeLayout)findViewById(R.id.about_ry_two);
        about_ry_one.setOnClickListener(this);
        about_ry_two.setOnClickListener(this);
    }

    //初始化标题栏
    private void intiTitle() {
        loan_title.setTitleText(R.string.about_title);
        loan_title.setLeftView(this);
        loan_title.setRightView(View.GONE);
    }

    /**
     * Each target is tested with its own if against the clicked view's id, so a click that matches
     * no target does nothing.
     */
    @Override
    public void onClick(View v) {
        int id=v.getId();
        if (id==loan_title.getLeftId()) {
            finish();
        }
        about_ry_one.getId();
        //狮子王
        if (id==about_ry_two.getId()) {
            setIntent(LionActivity.class);
        }
    }

    /**
     * Starts the given screen with a plain intent that carries no extras, and keeps this screen on
     * the back stack under it.
     */
    private void setIntent(Class<? extends Activity> act) {
        Intent intent = new Intent(this, act);
        startActivity(intent);
    }
}
