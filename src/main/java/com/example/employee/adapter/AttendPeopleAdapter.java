/*
 * Fills a ListView of employees from maps of strings, showing each one's name, a selection icon
 * and an avatar. The avatar comes from ImageLoader, using a URL built from G.address,
 * G.getImageById and the employee's username. A row whose is_show value is "1" is set to GONE. The
 * image options are rebuilt by initOptions on every bind, just before the avatar is requested.
 * Rows are recycled through convertView with a ViewHolder tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class AttendPeopleAdapter extends BaseAdapter {
	/**
	 * Each map is read with the keys employee_name, is_show and username, and is_show must be
	 * present because equals is called on it.
	 */
	List<Map<String, String>> list;

	Context context;

	public AttendPeopleAdapter(Context context, List<Map<String, String>> list) {

		this.context = context;
		this.list = list;
	}

	/**
	 * Leaves list null. getCount, getItem and getView all dereference it, so list must be assigned
	 * before the adapter is used.
	 */
	public AttendPeopleAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			// Inflating with attachToRoot false keeps the row from being added to a parent here.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.book_contact_item, null, false);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.center_text_name);
			holder.tv_state = (TextView) convertView.findViewById(R.id.job);

			holder.im_select = (ImageView) convertView
					.findViewById(R.id.im_select);
			holder.center_im_left = (ImageView) convertView
					.findViewById(R.id.center_im_left);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_date.setText(list.get(position).get("employee_name"));
		// The selection icon is made visible on every bind, whatever its state in a recycled row.
		holder.im_select.setVisibility(View.VISIBLE);
		// A hidden row still counts toward getCount and keeps its position. The else branch makes
		// a recycled row visible again if it was hidden for another entry.
		if ((list.get(position).get("is_show")).equals("1")) {

			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}

		/** 设置头像 */
		initOptions();
		// The options field is replaced by initOptions just before this call, so each display uses
		// a newly built options object.
		ImageLoader.getInstance().displayImage(G.address+G.getImageById+"?username="+list.get(position).get("username"),holder.center_im_left, options);		
		
		return convertView;
	}

	static class ViewHolder {
		TextView tv_date;
		TextView tv_state;
		ImageView center_im_left;
		ImageView im_select;

	}
	/**
	 * Written only by initOptions, which runs once per getView.
	 */
	DisplayImageOptions options;
	/**
	 * 初始化图片设置
	 */
	private void initOptions() {
		// Uses the same wallet_touxiang image while loading, for an empty URI and on failure.
		// Bitmaps are cached in memory and on disk and decoded as RGB_565.
		options = new DisplayImageOptions.Builder()
				// 设置图片在下载期间显示的图片
				.showImageOnLoading(R.drawable.wallet_touxiang)
				// 设置图片Uri为空或是错误的时候显示的图片
				.showImageForEmptyUri(R.drawable.wallet_touxiang)
				// 设置图片加载/解码过程中错误时候显示的图片
				.showImageOnFail(R.drawable.wallet_touxiang)
				// 设置下载的图片是否缓存在内存中
				.cacheInMemory(true)
				// 设置下载的图片是否缓存在SD卡中
				.cacheOnDisc(true)
				// 设置是否考虑JPEG图像EXIF参数（旋转，翻转）
				.considerExifParams(true)
				// 设置图片以如何的编码方式显示
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				// 设置图片的解码类型
				.bitmapConfig(Bitmap.Config.RGB_565)
				// 设置图片在下载前是否重置，复位
				.resetViewBeforeLoading(true)
				// 设置图片圆角
				.displayer(new RoundedBitmapDisplayer(20))
				// 设置图片的渐显的时间
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}
}
