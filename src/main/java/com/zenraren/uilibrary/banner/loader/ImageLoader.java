package com.zenraren.uilibrary.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Loads one banner image (a URL or whatever path the caller gave) into the banner's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * Override to give pages another view; the default crops the image to fill the page.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
