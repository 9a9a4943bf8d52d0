/*
 * Feeds a two-level ExpandableListView. Each group is a department map read for "deptName" and
 * "num", and each child is a person map read for "name", "post", "is_select" and "employeeNo".
 * Group rows turn red with a checked icon while expanded. Child rows show the name and post, a
 * divider on every row but the group's last, a selection icon that is shown only when the
 * constructor's flag is 1, and an avatar loaded through the Universal Image Loader singleton. Both
 * row kinds reuse recycled views through a ViewHolder stored as the view's tag.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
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

/**
 * 通讯录ExpandableListView对应的适配器
 * @Name BookSecondExpandAdapter
 */
public class BookSecondExpandAdapter extends BaseExpandableListAdapter {
    Context context;
    ExpandableListView list;
    List<Map<String, String>> grounp;
    List<List<Map<String, String>>> child_grounp;
    /**
     * Holder used by getGroupView; it is reassigned on every group call, so it only refers to the
     * row being bound at that moment.
     */
    ViewHolder h = null;
    /**
     * Selection mode switch: 1 makes the select icon visible on child rows, and any other value
     * leaves the icon as the layout defines it.
     */
    int flag=0;
    /**
     * Avatar display options, rebuilt by initOptions before every displayImage call in
     * getChildView.
     */
    DisplayImageOptions options;

    /**
     * The lists are kept by reference and must line up index for index: child_grounp.get(i) holds
     * the children of grounp.get(i).
     */
    public BookSecondExpandAdapter(Context context, List<Map<String, String>> grounp, List<List<Map<String, String>>> child_grounp, int flag) {
        this.context = context;
        this.grounp = grounp;
        this.child_grounp = child_grounp;
        this.flag=flag;
    }

    @Override
    public int getGroupCount() {
        return grounp.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group index is looked up directly in child_grounp, so child_grounp needs at least
        // as many entries as grounp.
        return child_grounp.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grounp.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return child_grounp.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are raw positions: a group's id is its index, and a child's id is its index inside
        // its own group, so children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.book_exlist_child_child_item, null);
            h.tv = (TextView) convertView.findViewById(R.id.tv);
            h.right_tv = (TextView) convertView.findViewById(R.id.right_tv);
            h.im = (ImageView) convertView.findViewById(R.id.im);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        h.tv.setText(grounp.get(groupPosition).get("deptName"));
        h.right_tv.setText(grounp.get(groupPosition).get("num"));
        // Both branches set the text color and the icon, so a recycled row that was expanded is
        // fully reset when it is shown collapsed.
        if (isExpanded) {
            h.tv.setTextColor(Color.rgb(225, 62, 63));
            h.im.setImageResource(R.drawable.phonebook_checked_icon03);
        } else {
            h.tv.setTextColor(Color.rgb(0, 0, 0));
            h.im.setImageResource(R.drawable.phonebook_icon03);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            h = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.book_exlist_child_grounp_item, null);
            h.tv = (TextView) convertView.findViewById(R.id.tv);
            h.right_tv = (TextView) convertView.findViewById(R.id.tv_job);
            h.im = (ImageView) convertView.findViewById(R.id.im);
            h.line=convertView.findViewById(R.id.line);
            h.im_select=(ImageView)convertView.findViewById(R.id.im_select);
//flag为1时显示选择图标
            if(flag==1){
                // This is set only when a row is first inflated; recycled rows keep it, because
                // flag does not change after construction.
                h.im_select.setVisibility(View.VISIBLE);
            }
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();

        }
        h.tv.setText(child_grounp.get(groupPosition).get(childPosition).get("name"));
        h.right_tv.setText(child_grounp.get(groupPosition).get(childPosition).get("post"));
        // Hides the divider under the group's last child; with 4 children, only childPosition 3
        // loses it. The else branch restores it on recycled rows.
        if(childPosition==child_grounp.get(groupPosition).size()-1){
            h.line.setVisibility(View.GONE);
        }else{
            h.line.setVisibility(View.VISIBLE);
        }
        // The tag stores groupPosition plus childPosition, so group 1, child 2 gives 3.
        h.im_select.setTag((groupPosition+childPosition));
        // Each child map needs an "is_select" entry, because equals is called on the value. Only
        // "1" shows the active icon.
        if(child_grounp.get(groupPosition).get(childPosition).get("is_select").equals("1")){
            h.im_select.setImageResource(R.drawable.purse_choose_active);
        }else{
            h.im_select.setImageResource(R.drawable.purse_choose);
        }



        String employeeNo = child_grounp.get(groupPosition).get(childPosition).get("employeeNo");
        // Must run before displayImage, because options starts out null and is filled only here.
        initOptions();

        // The URL is G.address plus G.getImageById, with the person's employeeNo as the username
        // query parameter. The placeholder shows while loading, for an empty URI and on failure.
        ImageLoader.getInstance().displayImage(G.address + G.getImageById + "?username=" + child_grounp.get(groupPosition).get(childPosition).get("employeeNo"), h.im, options);


        return convertView;
    }


    /**
     * Builds the options with memory and disk caching, EXIF-aware decoding, stretched exact
     * scaling into RGB_565 bitmaps, and a reset of the view before each load.
     */
    private void initOptions() {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.wallet_touxiang)
                .showImageForEmptyUri(R.drawable.wallet_touxiang)
                .showImageOnFail(R.drawable.wallet_touxiang)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .displayer(new FadeInBitmapDisplayer(100))
                .build();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    static class ViewHolder {
        TextView tv,right_tv;
        ImageView  im,im_select;
        View line;
    }
}
