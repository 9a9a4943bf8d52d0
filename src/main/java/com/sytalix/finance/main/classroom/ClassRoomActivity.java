/*
 * Shows a screen with a two-label title bar over a pager that holds one ClassRoomFragment.
 * onCreate inflates the layout, findView wires the labels, back icon and pager, and then the
 * activity registers itself with app through setBa, which lets ClassRoomDetialActivity finish it
 * later through app.getBa(). setTitle keeps the two labels visually exclusive: the selected one
 * gets red text and its highlight drawable, the other gets grey text and a transparent background.
 */
package com.sytalix.finance.main.classroom;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.adapter.MyViewPagerAdapter;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomActivity extends BaseActivity implements View.OnClickListener{
    View title;
    ImageView im_back;
    TextView regular,active;
    NoScrollViewPager viewPager;
    List<Fragment> list=new ArrayList<Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_class_room);
        findView();
        // Registration happens after the views are wired, so by the time a detail screen can call
        // app.getBa().finish() this activity is fully set up.
        app.setBa(this);
    }

    private void findView() {
        title=findViewById(R.id.title);
        regular= (TextView) title.findViewById(R.id.regular);
        active=(TextView) title.findViewById(R.id.active);
        im_back=(ImageView) findViewById(R.id.im_back);
        viewPager= (NoScrollViewPager) findViewById(R.id.viewPager);
        viewPager.setNoScroll(false);
        regular.setText("精彩活动");
        active.setText("理财课堂");
        // The screen starts with the active label highlighted, which matches the classroom page
        // the pager shows first.
        setTitle(false);
        regular.setOnClickListener(this);
        active.setOnClickListener(this);
        im_back.setOnClickListener(this);
        initViewPager();
    }

    private void initViewPager() {
        new SportFragment();
        ClassRoomFragment classRoomFragment=new ClassRoomFragment();
        list.add(classRoomFragment);
        // The list holds only classRoomFragment, so the adapter serves a single page at index 0.
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(),list));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * true highlights regular and dims active; false does the reverse, and the two branches set
     * the same four properties so no style from the other state remains.
     */
    private void setTitle(boolean isSport) {
        if(isSport){
            regular.setTextColor(Color.rgb(239,79,79));
            regular.setBackgroundResource(R.drawable.fiance_title_regular);
            active.setTextColor(Color.rgb(204,204,204));
            active.setBackgroundResource(R.drawable.tranpent_bk);
        }else{
            regular.setTextColor(Color.rgb(204,204,204));
            regular.setBackgroundResource(R.drawable.tranpent_bk);
            active.setTextColor(Color.rgb(239,79,79));
            active.setBackgroundResource(R.drawable.fiance_title_active);
        }

    }

    @Override
    public void onClick(View v) {
        // The two checks are independent ifs on view ids; clicks on regular also arrive here, but
        // only active and im_back have a branch.
        int id = v.getId();
        if (id == active.getId()) {
            setTitle(false);
            viewPager.setCurrentItem(1);
        }
        if (id == im_back.getId()) {
            finish();
        }
    }
}
