/*
 * Binds the picker's ImageItem list to square cells. Each cell shows a downsampled picture and a
 * tick drawn over its corner. Selection state lives on the ImageItem itself and in map, and a
 * click updates both together. The limit counts pictures already in Bimp.drr plus those selected
 * here, and a refused pick only sends the handler message.
 */
package com.sytalix.supplierapp.feedback;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gallery grid of the picture picker. A tap selects or unselects a picture (map holds the selected
 * paths by id); the count goes to the TextCallback, and a tap past the five-picture limit sends
 * message 0 to the handler.
 */
public class ImageGridAdapter extends BaseAdapter {

	public interface TextCallback {
		void onListen(int count);
	}

	private Activity act;
	private List<ImageItem> dataList;
	private Handler mHandler;
	private TextCallback textcallback;
	/**
	 * Keyed by image id, so re-selecting a picture cannot add it twice. Its size is the count
	 * reported to the callback.
	 */
	public Map<String, String> map = new HashMap<String, String>();

	public ImageGridAdapter(Activity act, List<ImageItem> list, Handler mHandler) {
		this.act = act;
		this.dataList = list;
		this.mHandler = mHandler;
	}

	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FrameLayout cell;
		ImageView image, selected;
		if (convertView == null) {
			cell = new FrameLayout(act);
			// Cells are a quarter of the screen width, e.g. 1080 px gives 270 px cells and a 67 px
			// tick.
			int size = act.getResources().getDisplayMetrics().widthPixels / 4;
			cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
			image = new ImageView(act);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			selected = new ImageView(act);
			selected.setImageResource(com.example.employee.R.drawable.phonebook_checked_icon03);
			cell.addView(image);
			cell.addView(selected, new FrameLayout.LayoutParams(size / 4, size / 4));
			// The two image views ride on the cell's tag, so a recycled cell is rebound without
			// searching for its children.
			cell.setTag(new ImageView[] {image, selected});
		} else {
			cell = (FrameLayout) convertView;
		}
		ImageView[] views = (ImageView[]) cell.getTag();
		final ImageItem item = dataList.get(position);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Sample size 4 decodes at a quarter of each side, a sixteenth of the pixels. This happens
		// on every bind.
		options.inSampleSize = 4;
		views[0].setImageBitmap(BitmapFactory.decodeFile(item.thumbnailPath, options));
		final ImageView selected1 = views[1];
		// Visibility is set from the item each time because a recycled cell may still show the
		// previous item's tick.
		selected1.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		cell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: 3 pictures in drr and 2 here make 5, which is not below MAX 5, so a new
				// pick is refused. Unselecting is never blocked.
				if (!item.isSelected && Bimp.drr.size() + map.size() >= Bimp.MAX) {
					mHandler.sendEmptyMessage(0);
					return;
				}
				item.isSelected = !item.isSelected;
				if (item.isSelected) {
					map.put(item.imageId, item.imagePath);
				} else {
					map.remove(item.imageId);
				}
				selected1.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
				if (textcallback != null) {
					// Reports only this grid's selections, not those already in drr.
					textcallback.onListen(map.size());
				}
			}
		});
		return cell;
	}
}
