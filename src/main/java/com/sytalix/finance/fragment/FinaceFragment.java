/*
 * Hosts a two-tab finance screen in which touching a title tab swaps a FixListFragment and an
 * ActiveListFragment inside R.id.fm_content. onCreateView inflates the layout, creates list and
 * calls findView. findView wires the tabs, builds the first child chosen by is_show, and sets up
 * the back button. Each child is created lazily and recorded in list. Every switch hides all
 * recorded children in one transaction and shows the requested one, while setTitle keeps the tab
 * styling in step with it.
 */
package com.sytalix.finance.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.fiance.fragment.ActiveListFragment;
import com.sytalix.finance.fiance.fragment.FixListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 理财
 */
public class FinaceFragment extends Fragment implements OnTouchListener{
	
	//表头
	View title;
	//回退
	TextView back_em;
	//定期
	TextView regular;
	//活期
	TextView active;
	//当前view
	View view;
	
	/**
	 * True selects the fixed list (index 1) and false the active list (index 2); it is read again
	 * when the default child is built.
	 */
	private boolean is_show = true;
	//管理器
	FragmentManager fm;
	//碎片集合
	List<Fragment> list;
	/**
	 * Null means this child has not been added to the container yet, which setChangeFragment
	 * checks so it is added only once.
	 */
	FixListFragment fixListFragment;
	ActiveListFragment activeListFragment;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.finance_fragment_fiance, container, false);
		// list must exist before findView runs, because setDefalutFragment appends the first child
		// to it.
		list = new ArrayList<Fragment>();
		findView(view);
		return view;
	}

	private void findView(View view) {
		title = view.findViewById(R.id.title);
		regular = (TextView) title.findViewById(R.id.regular);
		active = (TextView) title.findViewById(R.id.active);
		back_em = (TextView) view.findViewById(R.id.back_em);
		//设置
		setTitle(true);
		//设置监听
		regular.setOnTouchListener(this);
		active.setOnTouchListener(this);
		
		//默认第一个界面
		fm = getFragmentManager();
		// Runs only after fm is assigned, since it opens a transaction on it.
		setDefalutFragment();
		
		back_em.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent();
				// Starts an activity named by a class string in this app's context, then finishes
				// the host so it is not left behind it.
				mIntent.setClassName(getActivity(), "com.example.employee.MainActivity");
				startActivity(mIntent);
				getActivity().finish();
			}
		});
		
		
	}

	/**
	 * If called before onCreateView (view still null), only the flag is stored and
	 * setDefalutFragment uses it later; otherwise the fragment and tab styling switch at once.
	 */
	public void setPage(boolean b) {
		this.is_show = b;
		if (view == null) {
			return;
		}
		if (is_show) {
			setChangeFragment(1);
		}else {
			setChangeFragment(2);
		}
		setTitle(is_show);
	}

	//设置默认的碎片
	private void setDefalutFragment() {
		// When is_show is false, only the active child is created here, so fixListFragment stays
		// null until a switch to index 1 creates it.
		if (is_show) {
			setTitle(true);
			FragmentTransaction transaction = fm.beginTransaction();
			fixListFragment = new FixListFragment();
			transaction.add(R.id.fm_content, fixListFragment);
			list.add(fixListFragment);
			transaction.show(fixListFragment);
			transaction.commit();
		}else {
			setTitle(false);
			FragmentTransaction transaction = fm.beginTransaction();
			activeListFragment = new ActiveListFragment();
			transaction.add(R.id.fm_content, activeListFragment);
			list.add(activeListFragment);
			transaction.show(activeListFragment);
			transaction.commit();
		}
	}
	
	//设置切换的碎片
	private void setChangeFragment(int index){
		// Every recorded child is hidden first, so after commit only the requested child is
		// visible; any index other than 1 or 2 hides all and shows none.
		FragmentTransaction transaction = fm.beginTransaction();
		//隐藏已经存在的碎片
		for (int i = 0; i < list.size(); i++) {
			transaction.hide(list.get(i));
		}
		//先判断碎片是否已经存在,不存在则创建
		switch (index) {
		case 1:
			if (fixListFragment == null) {
				fixListFragment = new FixListFragment();
				transaction.add(R.id.fm_content, fixListFragment);
				list.add(fixListFragment);
			}
			transaction.show(fixListFragment);
			break;
		case 2:
			if (activeListFragment == null) {
				activeListFragment = new ActiveListFragment();
				transaction.add(R.id.fm_content, activeListFragment);
				list.add(activeListFragment);
			}
			transaction.show(activeListFragment);
			break;
		default:
			break;
		}
		transaction.commit();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP switches tabs; returning true consumes every event, so the TextView
		// receives the whole gesture including the up event.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			int id =v.getId();
			if (id == regular.getId()) {
				setTitle(true);
				setChangeFragment(1);
			}
			if (id == active.getId()) {
				setTitle(false);
				setChangeFragment(2);
			}
			break;
		}
		return true;
	}

	//显示标题
	private void setTitle(boolean bo) {
		// True gives regular the 239,79,79 text colour and its fiance_title_regular drawable, and
		// gives active grey text on tranpent_bk; false mirrors this.
		if (bo) {
			regular.setTextColor(Color.rgb(239, 79, 79));
			regular.setBackgroundResource(R.drawable.fiance_title_regular);
			active.setTextColor(Color.rgb(204, 204, 204));
			active.setBackgroundResource(R.drawable.tranpent_bk);
		}else {
			regular.setTextColor(Color.rgb(204, 204, 204));
			regular.setBackgroundResource(R.drawable.tranpent_bk);
			active.setTextColor(Color.rgb(239, 79, 79));
			active.setBackgroundResource(R.drawable.fiance_title_active);
		}
	}
	
}
