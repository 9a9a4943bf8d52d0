/*
 * Shows the final add-bank-card screen, which holds only a title bar whose left button closes it.
 */
package com.example.employee.purse;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

public class AddBankCardThreeActivity extends Activity implements View.OnClickListener {
    TitleLayout self_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_three);
        findView();
        initTitle();
    }

    private void findView() {
        self_title= (TitleLayout) findViewById(R.id.self_title);

    }

    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_add_bank);
        self_title.setRightView(View.GONE);
        self_title.setLeftView(this);
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        // The title's left button is the only view wired to this listener, so it is the only tap
        // handled.
        if (id==self_title.getLeftId()){
            finish();
        }
    }
}
