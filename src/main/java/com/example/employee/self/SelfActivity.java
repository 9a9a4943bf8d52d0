/*
 * Shows a personal-information menu of ten rows under a title bar. In onCreate the layout is set,
 * findView labels each included row through its own self_name text view and hides the self_im view
 * in rows four and seven, and initTitle sets up the title bar. The title bar's left view is the
 * only view given a click listener, and clicking it closes the screen.
 */
package com.example.employee.self;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.layout.TitleLayout;

/**
 * 个人信息主页面
 *
 */
public class SelfActivity extends Activity implements View.OnClickListener {
    TitleLayout self_title;
    /**
     * Each include_* view is a copy of the same row layout, so each holds its own self_name and
     * self_im children. Searching inside the include, not the whole activity, makes each row find
     * its own children instead of the first copy's.
     */
    View include_one,include_two,include_three,include_four,
            include_five,include_six,include_seven,include_eight;
    View include_nine,include_ten;
    TextView text_one,text_two,text_three,text_four,text_five,text_six,text_seven,
            text_eight,text_nine,text_ten;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self);
        // findView must run before initTitle, because initTitle uses self_title and that field is
        // only assigned in findView.
        findView();
        initTitle();
    }

    private void findView() {
        self_title=(TitleLayout)findViewById(R.id.self_title);

        include_one=findViewById(R.id.include_one);
        ((TextView) include_one.findViewById(R.id.self_name)).setText(R.string.self_item_one);

        include_two=findViewById(R.id.include_two);
        ((TextView) include_two.findViewById(R.id.self_name)).setText(R.string.self_item_two);

        include_three=findViewById(R.id.include_three);
        ((TextView) include_three.findViewById(R.id.self_name)).setText(R.string.self_item_three);

        include_four=findViewById(R.id.include_four);
        ((TextView) include_four.findViewById(R.id.self_name)).setText(R.string.self_item_four);
        // INVISIBLE hides the row's image but keeps its space, so this row stays aligned with the
        // rows that still show it.
        include_four.findViewById(R.id.self_im).setVisibility(View.INVISIBLE);

        include_five=findViewById(R.id.include_five);
        ((TextView) include_five.findViewById(R.id.self_name)).setText(R.string.self_item_five);

        include_six=findViewById(R.id.include_six);
        ((TextView) include_six.findViewById(R.id.self_name)).setText(R.string.self_item_six);

        include_seven=findViewById(R.id.include_seven);
        ((TextView) include_seven.findViewById(R.id.self_name)).setText(R.string.self_item_seven);
        include_seven.findViewById(R.id.self_im).setVisibility(View.INVISIBLE);

        include_eight=findViewById(R.id.include_eight);
        ((TextView) include_eight.findViewById(R.id.self_name)).setText(R.string.self_item_eight);

        include_nine=findViewById(R.id.include_nine);
        ((TextView) include_nine.findViewById(R.id.self_name)).setText(R.string.self_item_nine);

        include_ten=findViewById(R.id.include_ten);
        ((TextView) include_ten.findViewById(R.id.self_name)).setText(R.string.self_item_ten);

    }
    private void initTitle() {
        self_title.setTitleText(R.string.title_activity_self);
        self_title.setRightView(View.GONE);
        // Passing this makes the activity the left view's click listener; onClick then tells that
        // view apart by getLeftId.
        self_title.setLeftView(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId()==self_title.getLeftId()) {
            finish();
        }
    }
}
