/*
 * Lets the user pick images from a grid built from the list passed under EXTRA_IMAGE_LIST.
 * ImageGridAdapter records the choices in its map, reports the running count through TextCallback
 * to relabel the done button, and can send code 0 to mHandler to show the limit toast. Pressing
 * done copies the chosen paths into the static Bimp.drr, stopping at Bimp.MAX. When Bimp.act_bool
 * is set it also opens FeedbackActivity and clears the flag, and then this screen closes.
 */
package com.sytalix.supplierapp.feedback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.employee.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ImageGridActivity extends Activity {

	public static final String EXTRA_IMAGE_LIST = "imagelist";

	List<ImageItem> dataList;
	GridView gridView;
	ImageGridAdapter adapter;
	AlbumHelper helper;
	Button bt;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 0 is the only message handled here; any other code is ignored.
			if (msg.what == 0) {
				Toast.makeText(ImageGridActivity.this, "最多选择5张图片", 400).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_grid);

		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());

		dataList = (List<ImageItem>) getIntent().getSerializableExtra(
				EXTRA_IMAGE_LIST);

		initView();
		TextView closeid = (TextView) findViewById(R.id.closeid);
		closeid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ImageGridActivity.this.finish();
			}
		});

		bt = (Button) findViewById(R.id.bt);
		bt.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			public void onClick(View v) {
				ArrayList<String> list = new ArrayList<String>();
				// The adapter's map values are the chosen image paths, collected in the map's
				// iteration order.
				Collection<String> c = adapter.map.values();
				Iterator<String> it = c.iterator();
				for (; it.hasNext();) {
					list.add(it.next());
				}

				// The flag is cleared after the first use, so later confirms only add images and
				// close.
				if (Bimp.act_bool) {
					Intent intent = new Intent(ImageGridActivity.this,
							FeedbackActivity.class);
					startActivity(intent);
					Bimp.act_bool = false;
				}
				// 已选图片最多保留5张
				for (int i = 0; i < list.size(); i++) {
					// Checked once per pick: with k paths already stored, only the first MAX − k
					// picks in map order are added and the rest are dropped.
					if (Bimp.drr.size() < Bimp.MAX) {
						Bimp.drr.add(list.get(i));
					}
				}

				ImageGridActivity.this.finish();
			}

		});

	}

	private void initView() {
		gridView = (GridView) findViewById(com.sytalix.finance.R.id.gridview);
		// A transparent selector hides the grid's default press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new ImageGridAdapter(ImageGridActivity.this, dataList,
				mHandler);
		gridView.setAdapter(adapter);
		adapter.setTextCallback(new ImageGridAdapter.TextCallback() {
			public void onListen(int count) {
				// Keeps the done button's label in step with the adapter's count of chosen images.
				bt.setText("完成" + "(" + count + ")");
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// This listener changes no selection itself; it only redraws the grid.
				adapter.notifyDataSetChanged();
			}

		});

	}
}
