/*
 * Transfer-out screen with two pages, BalanceFragment at index 0 and BankFragment at index 1,
 * switched by swiping or by tapping the two tab layouts. Both paths call setViewPager to recolour
 * the tabs. Only the first tap on ly_zc also calls bankFragment.setOnClick, guarded by FF, and
 * reaching that page by swiping never makes that call. The activity passes itself to app.setBa_one
 * after building its views.
 */
package com.sytalix.finance.mine.active;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;
import com.sytalix.finance.mine.active.fragment.fg.BalanceFragment;
import com.sytalix.finance.mine.active.fragment.fg.BankFragment;
import com.sytalix.finance.view.TitleView;

import java.util.ArrayList;

/**
 * 活钱转出界面
 */
public class ActiveFinaceOutActivity extends BaseActivity implements OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finance_activity_active_fiance_out);
        findView();
        app.setBa_one(this);
    }

    ViewPager viewPager;
    TextView zr, zc;
    LinearLayout ly_zr, ly_zc;
    View view_zr, view_zc;

    private void findView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setTitle(R.string.activity_active_fiance_out);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        ly_zr = (LinearLayout) findViewById(R.id.ly_zr);
        ly_zc = (LinearLayout) findViewById(R.id.ly_zc);
        zr = (TextView) findViewById(R.id.zr);
        zc = (TextView) findViewById(R.id.zc);
        view_zr = findViewById(R.id.view_zr);
        view_zc = findViewById(R.id.view_zc);

        // The list order is the page order, balance first and bank second, and the tab mapping in
        // onClick relies on it.
        fragmentList = new ArrayList<>();
        bankFragment = new BankFragment();
        BalanceFragment fragment = new BalanceFragment();

        fragmentList.add(fragment);
        fragmentList.add(bankFragment);

        // No setViewPager call follows, so the tab colours stay as the layout defines them until
        // the first page change or tap.
        viewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                setViewPager(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        ly_zr.setOnClickListener(this);
        ly_zc.setOnClickListener(this);
    }

    ArrayList<Fragment> fragmentList;
    BankFragment bankFragment;
    /**
     * FF stays true until the first tap on ly_zc and is false from then on, so setOnClick runs at
     * most once per activity instance.
     */
    Boolean FF = true;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_zr) {
            setViewPager(0);
            viewPager.setCurrentItem(0);
        } else if (id == R.id.ly_zc) {
            setViewPager(1);
            viewPager.setCurrentItem(1);
            // Only the tab tap can trigger setOnClick. Reaching page 1 by swiping skips this check
            // and leaves FF true.
            if (FF) {
                FF = false;
                bankFragment.setOnClick();
            }
        }
    }

    /**
     * Gives both tabs grey text and an appColor underline, then gives the selected tab red text
     * and the title-colour underline. Any other index leaves both tabs grey.
     */
    private void setViewPager(int arg0) {
        zr.setTextColor(Color.rgb(149, 149, 149));
        view_zr.setBackgroundResource(R.color.appColor);
        zc.setTextColor(Color.rgb(149, 149, 149));
        view_zc.setBackgroundResource(R.color.appColor);
        if (arg0 == 0) {
            zr.setTextColor(Color.rgb(241, 78, 79));
            view_zr.setBackgroundResource(R.color.app_title);
        }
        if (arg0 == 1) {
            zc.setTextColor(Color.rgb(241, 78, 79));
            view_zc.setBackgroundResource(R.color.app_title);
        }
    }

    /**
     * Fixed-list adapter: getCount and getItem read the list given at construction each time they
     * are called.
     */
    private class PagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public PagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int arg0) {
            return list.get(arg0);
        }
    }

}
