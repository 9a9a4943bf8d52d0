/*
 * Shows a list of image path strings in a RecyclerView, each item holding the image and a delete
 * button. Taps are not handled here but passed on through two optional callback interfaces, set by
 * setOnPhotoClick and setOnDelPhotoClick, which receive the bound position. setList swaps in a new
 * list and rebinds every item.
 */
package com.example.employee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.employee.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.mViewHolder>{
    private Context context;
    private List<String> data;

    public void setOnDelPhotoClick(onDelPhotoClick onDelPhotoClick) {
        this.onDelPhotoClick = onDelPhotoClick;
    }

    private onDelPhotoClick onDelPhotoClick;

    public void setOnPhotoClick(onPhotoClick onPhotoClick) {
        this.onPhotoClick = onPhotoClick;
    }

    private onPhotoClick onPhotoClick;
    public PhotoAdapter(Context context, List<String> mlist) {
        this.context = context;
        this.data = mlist;
    }

    /**
     * Replaces the list reference wholesale and rebinds every visible item; null is allowed
     * because getItemCount treats it as empty.
     */
    public void setList(List<String> list) {
        this.data = list;
        notifyDataSetChanged();
    }

    @Override
    public mViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_img, null);
        // The tag holds the view type, which is always the default because getItemViewType is not
        // overridden.
        view.setTag(viewType);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final mViewHolder holder, final int position) {
        // The string is first decoded as a file path, then handed to ImageLoader, which loads it
        // as a URI into the same ImageView.
        Bitmap bitmap= BitmapFactory.decodeFile(data.get(position));
        holder.photo_iv.setImageBitmap(bitmap);

        ImageLoader.getInstance().displayImage(data.get(position),holder.photo_iv);

        // Listeners are replaced on every bind and capture this bind's position, so callbacks
        // report where the item sat when it was last bound. The null checks let the adapter run
        // with no callback set.
        holder.photo_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPhotoClick != null) {
                    onPhotoClick.onPhotoClickListener(holder.photo_iv, position, data.get(position));
                }
            }
        });

        holder.del_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelPhotoClick != null) {
                    onDelPhotoClick.onDelClick(position,holder.itemView);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null? 0:data.size();
    }

    public interface onDelPhotoClick {

        /**
         * 删除
         */
        void onDelClick(int position,View view);
    }

    public interface onPhotoClick {

        /**
         * 点击图片监听
         *
         * @param position 图片位置
         * @param photo_url 图片地址
         */
        void onPhotoClickListener(View view, int position, String photo_url);
    }

    /**
     * Looks up the photo and delete views once per created item.
     */
    class mViewHolder extends RecyclerView.ViewHolder {

        private final ImageView photo_iv;
        private final ImageView del_photo;

        public mViewHolder(View itemView) {
            super(itemView);
            photo_iv = (ImageView) itemView.findViewById(R.id.photo_iv);
            del_photo = (ImageView) itemView.findViewById(R.id.del_photo);
        }
    }

}
