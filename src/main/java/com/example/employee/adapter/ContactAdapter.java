/*
 * Shows contacts stored as string maps, each row wrapped in a SwipeItemLayout that pairs the
 * content layout with a menu layout. getView reads the name, UNITNAME, employeeNo, select and
 * selected keys. select controls whether the check image shows, and selected picks its drawable. A
 * click on the row's menu area calls the Deldoing callback given at construction with the row's
 * position, leaving the action to the caller.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.employee.R;
import com.example.employee.app.G;
import com.example.employee.swpielistview.SwipeItemLayout;
import com.example.employee.tools.MyTools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;
import java.util.Map;

public class ContactAdapter extends BaseAdapter {
    Context context;
    /**
     * Each map must hold non-null select and selected values, since getView calls equals on them.
     */
    List<Map<String, String>> list;
    /**
     * Receives the position when a row's menu area is clicked.
     */
    Deldoing dd;
    /**
     * Rebuilt by initOptions on each getView call before being passed to ImageLoader.
     */
    DisplayImageOptions options;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Leaves the list and the callback null. getCount, getView and the menu click use them
     * directly, so these fields must be assigned before the adapter is bound.
     */
    public ContactAdapter(Context context) {
        this.context = context;
    }

    public ContactAdapter(Context context, List<Map<String, String>> list, Deldoing dd) {
        this.context = context;
        this.list = list;
        this.dd = dd;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // New row: the content and menu layouts are combined into a SwipeItemLayout, child views
        // are found through the wrapper, and the holder is tagged on the wrapper, which becomes
        // the returned row.
        if (view == null) {
            holder = new ViewHolder();
            View view1 = LayoutInflater.from(context).inflate(R.layout.book_contact_item, null, false);
            View shopView = LayoutInflater.from(context).inflate(R.layout.swipe_item_menu, null);
            SwipeItemLayout layout = new SwipeItemLayout(view1, shopView, null, null);
            holder.tv_date = (TextView) layout.findViewById(R.id.center_text_name);
            holder.tv_state = (TextView) layout.findViewById(R.id.job);
            holder.im_select = (ImageView) layout.findViewById(R.id.im_select);
            holder.center_im_left = (ImageView) layout.findViewById(R.id.center_im_left);
            holder.menu_ry = (RelativeLayout) layout.findViewById(R.id.menu_ry);
            layout.setTag(holder);
            view=layout;
        } else {
            holder = (ViewHolder) view.getTag();

        }
        holder.tv_date.setText(list.get(position).get("name"));
        holder.tv_state.setText(list.get(position).get("UNITNAME"));
        // Example: select "1" with selected "0" shows the image with the purse_choose drawable.
        // select "0" hides the image, but its drawable is still set from selected.
        if (list.get(position).get("select").equals("1")) {
            holder.im_select.setVisibility(View.VISIBLE);
        } else {
            holder.im_select.setVisibility(View.GONE);
        }
        if (list.get(position).get("selected").equals("1")) {
            holder.im_select.setImageResource(R.drawable.purse_choose_active);
        } else {
            holder.im_select.setImageResource(R.drawable.purse_choose);
        }
        // Runs for every row, so a new DisplayImageOptions is built on each bind. The avatar is
        // requested using the map's employeeNo.
        initOptions();
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + list.get(position).get("employeeNo"), holder.center_im_left, options);
        // A fresh listener is set on each bind so that a reused row reports its current position,
        // not the one it was first built for.
        holder.menu_ry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dd.doing(position);
            }
        });
        return view;
    }


    /**
     * Installs a touch listener that, on finger-up, flips the entry's selected value between "1"
     * and "0", shows a toast and swaps the image. Returning true consumes every touch event.
     * notifyDataSetChanged runs once, when the listener is installed, not on each toggle.
     */
    private void selected(final ImageView imageView, final int index) {
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                    if (list.get(index).get("selected").equals("1")) {
                        list.get(index).put("selected", "0");
                        MyTools.toMSG(context, "取消");
                        imageView.setImageResource(R.drawable.purse_choose_active);
                    } else {
                        MyTools.toMSG(context, "选中");
                        list.get(index).put("selected", "1");
                        imageView.setImageResource(R.drawable.purse_choose);
                    }
                }
                return true;
            }
        });
        notifyDataSetChanged();
    }

    private void initOptions() {
        // In the Universal Image Loader builder, a later displayer call replaces the earlier one,
        // so the fade-in displayer is the one used.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wallet_touxiang) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.wallet_touxiang) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wallet_touxiang) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
                .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                .displayer(new RoundedBitmapDisplayer(20))// 是否设置为圆角，弧度为多少
                .displayer(new FadeInBitmapDisplayer(100))// 是否图片加载好后渐入的动画时间
                .build();
    }

    /**
     * Callback for the row menu click; the implementer decides what to do with the position.
     */
    public interface Deldoing {
        public void doing(int position);
    }

    /**
     * Caches the row's views found through the SwipeItemLayout wrapper.
     */
    static class ViewHolder {
        TextView tv_date;
        ImageView im_select;
        TextView tv_state;
        RelativeLayout menu_ry;
        ImageView center_im_left;
    }
}
