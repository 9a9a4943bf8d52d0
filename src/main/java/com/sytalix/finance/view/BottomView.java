/*
 * Custom bottom tab bar with four tabs, each built from a layout, an icon and a label. Touches on
 * the tab layouts come back to this view and go to setBkorColor, which resets every tab to its
 * normal look, reports the chosen tab number to the registered CallBack, and then highlights that
 * tab. Icons come from ImageUrlBean URLs through ImageLoader when a URL is set, and from bundled
 * mipmaps otherwise. While G.DimissionFlag equals "1", tabs 1 to 3 are drawn greyed out and ignore
 * touches, only the fourth tab reacts, and no callback is fired.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalix.finance.R;
import com.sytalix.finance.base.G;
import com.sytalix.finance.bean.ImageUrlBean;
import com.sytalix.finance.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BottomView extends LinearLayout implements View.OnTouchListener{
	
	Context context;
	View view;
	LinearLayout ly_main,ly_fiance,ly_loan,ly_mine;
	ImageView im_main,im_fiance,im_loan,im_mine;
	TextView txt_main,txt_fiance,txt_loan,txt_mine;
	/**
	 * Receives the chosen tab number. It may stay null, and each use checks for that.
	 */
	CallBack callBack;

	public BottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Passing this as the root attaches the inflated children directly to this LinearLayout,
		// so findView can look them up from the returned root.
		view = LayoutInflater.from(context).inflate(R.layout.finance_ui_bottom, this);
		findView(view);
	}
	
	private void findView(View view){
		ly_main = (LinearLayout)view.findViewById(R.id.ly_main);
		ly_fiance = (LinearLayout)view.findViewById(R.id.ly_finace);
		ly_loan = (LinearLayout)view.findViewById(R.id.ly_loan);
		ly_mine = (LinearLayout)view.findViewById(R.id.ly_mine);
		
		im_main = (ImageView)view.findViewById(R.id.im_main);
		im_fiance = (ImageView)view.findViewById(R.id.im_finace);
		im_loan = (ImageView)view.findViewById(R.id.im_loan);
		im_mine = (ImageView)view.findViewById(R.id.im_mine);
		
		txt_main = (TextView)view.findViewById(R.id.txt_main);
		txt_fiance = (TextView)view.findViewById(R.id.txt_finace);
		txt_loan = (TextView)view.findViewById(R.id.txt_loan);
		txt_mine = (TextView)view.findViewById(R.id.txt_mine);
		
		// All four tab layouts share this view as their touch listener, and onTouch tells them
		// apart by id.
		ly_main.setOnTouchListener(this);
		ly_fiance.setOnTouchListener(this);
		ly_loan.setOnTouchListener(this);
		ly_mine.setOnTouchListener(this);
	}
	
	public void setCallBack(CallBack callBack){
		this.callBack = callBack;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the finger-up event switches tabs, so a press that is held does not change the
		// selection until the finger is lifted.
		if(MotionEvent.ACTION_UP == event.getAction()){
			int id = v.getId();
			if (id == R.id.ly_main) {
				if(!"1".equals(G.DimissionFlag)){
				setBkorColor(1, callBack);
				
				}
			} else if (id == R.id.ly_finace) {
				if(!"1".equals(G.DimissionFlag)){
				setBkorColor(2, callBack);
				}
			} else if (id == R.id.ly_loan) {
				if(!"1".equals(G.DimissionFlag)){
				setBkorColor(3, callBack);
				}
			} else if (id == R.id.ly_mine) {
				// The fourth tab is not checked against G.DimissionFlag, so it still reacts when
				// the other tabs are disabled.
				setBkorColor(4, callBack);
			}
		}
		// Returning true for every event, including down and move, consumes the whole gesture.
		// Without the down event the layout would not receive the later up event.
		return true;
	}
	
	/**
	 * 点击tab卡
	 * flag 当前选中的tab
	 * 1 首页
	 * 2 理财
	 * 3 贷款 
	 * 4 我的 
	 */
	public void setBkorColor(int flag,CallBack callBack){
		// In this branch the flag argument is ignored and the callback is not called: the first
		// three tabs get their unavailable icons and rgb(204,204,204) text, and the fourth tab is
		// shown as selected.
		if("1".equals(G.DimissionFlag))
		{
			im_main.setImageResource(R.mipmap.tab_home_unavailable);
			im_fiance.setImageResource(R.mipmap.tab_licai_unavailable);
			im_loan.setImageResource(R.mipmap.tab_loan_unavailable);
			im_mine.setImageResource(R.mipmap.tab_mine_sel);
			txt_main.setTextColor(Color.rgb(204,204,204));
			txt_fiance.setTextColor(Color.rgb(204,204,204));
			txt_loan.setTextColor(Color.rgb(204,204,204));
		}else
		{
			// 默认显示图片
			if (TextUtils.isEmpty(ImageUrlBean.url_8)) {
				im_main.setImageResource(R.mipmap.tab_home_nor);
			} else {
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_8, im_main,
						ImageLoaderTool.setImageOptions(R.mipmap.tab_home_nor));
			}
			if (TextUtils.isEmpty(ImageUrlBean.url_9)) {
				im_fiance.setImageResource(R.mipmap.tab_licai_nor);
			} else {
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance,
						ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_nor));
			}
			if (TextUtils.isEmpty(ImageUrlBean.url_10)) {
				im_loan.setImageResource(R.mipmap.tab_loan_nor);
			} else {
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan,
						ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_nor));
			}
			if (TextUtils.isEmpty(ImageUrlBean.url_11)) {
				im_mine.setImageResource(R.mipmap.tab_mine_nor);
			} else {
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine,
						ImageLoaderTool.setImageOptions(R.mipmap.tab_mine_nor));
			}
			
			txt_main.setTextColor(Color.rgb(85,85,85));
			txt_fiance.setTextColor(Color.rgb(85,85,85));
			txt_loan.setTextColor(Color.rgb(85,85,85));
			txt_mine.setTextColor(Color.rgb(85,85,85));
			
			// The callback fires after the reset and before the chosen tab is highlighted.
			// Example: tapping the second tab calls doing(2), then loads url_20 or tab_licai_sel
			// and turns its label red.
			if(null != callBack){
				callBack.doing(flag);
			}
			
			// 点击后显示图片
			switch (flag) {
			case 1:
				if (TextUtils.isEmpty(ImageUrlBean.url_19)) {
					im_main.setImageResource(R.mipmap.tab_home_sel);
				} else {
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_19, im_main,
							ImageLoaderTool.setImageOptions(R.mipmap.tab_home_sel));
				}
				txt_main.setTextColor(Color.rgb(239,79,79));
				break;
			case 2:
				if (TextUtils.isEmpty(ImageUrlBean.url_20)) {
					im_fiance.setImageResource(R.mipmap.tab_licai_sel);
				} else {
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_20, im_fiance,
							ImageLoaderTool.setImageOptions(R.mipmap.tab_licai_sel));
				}
				txt_fiance.setTextColor(Color.rgb(239,79,79));
				break;
			case 3:
				if (TextUtils.isEmpty(ImageUrlBean.url_21)) {
					im_loan.setImageResource(R.mipmap.tab_loan_sel);
				} else {
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_21, im_loan,
							ImageLoaderTool.setImageOptions(R.mipmap.tab_loan_sel));
				}
				txt_loan.setTextColor(Color.rgb(239,79,79));
				break;
			case 4:
				if (TextUtils.isEmpty(ImageUrlBean.url_22)) {
					im_mine.setImageResource(R.mipmap.tab_mine_sel);
				} else {
					ImageLoader.getInstance().displayImage(ImageUrlBean.url_22, im_mine,
							ImageLoaderTool.setImageOptions(R.mipmap.tab_mine_sel));
				}
				txt_mine.setTextColor(Color.rgb(239,79,79));
				break;
			// A flag outside 1 to 4 still resets all tabs and still reaches the callback, but
			// leaves no tab highlighted.
			default:
				break;
			}
		}
	}
	
	/**
	 * 设置底部图片显示
	 */
	public void setBomIcon() {

		// Unlike setBkorColor, this sets icons only and never changes label colours. In the "1"
		// state it touches only the fourth icon.
		if("1".equals(G.DimissionFlag))
		{
			im_mine.setImageResource(R.mipmap.tab_mine_sel);
		}else
		{
			if(TextUtils.isEmpty(ImageUrlBean.url_8))
			{
				im_main.setImageResource(R.mipmap.tab_home_nor);
			}else
			{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_8, im_main,
						ImageLoaderTool.setImageOptions(R.mipmap.tab_home_nor));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_9))
			{
				// The fallback mipmaps for the second, third and fourth icons here (investment,
				// loan, mine) differ from those used by setBkorColor for the same tabs.
				im_fiance.setImageResource(R.mipmap.investment);
			}else
			{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_9, im_fiance,
						ImageLoaderTool.setImageOptions(R.mipmap.investment));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_10))
			{
				im_loan.setImageResource(R.mipmap.loan);
			}else
			{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_10, im_loan, ImageLoaderTool.setImageOptions(R.mipmap.loan));
			}
			if(TextUtils.isEmpty(ImageUrlBean.url_11))
			{
				im_mine.setImageResource(R.mipmap.mine);
			}else
			{
				ImageLoader.getInstance().displayImage(ImageUrlBean.url_11, im_mine, ImageLoaderTool.setImageOptions(R.mipmap.mine));
			}
		}
		
		
	}
	
	/**
	 * Implemented by the host to react to a tab change. The flag is the tab number from 1 to 4, in
	 * the order main, finance, loan, mine.
	 */
	public interface CallBack{
		public void doing(int flag);
	}
}
