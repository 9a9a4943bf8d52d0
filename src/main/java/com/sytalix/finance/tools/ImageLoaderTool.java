package com.sytalix.finance.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderTool {

    /** Options that show the given image while loading, for an empty address and on failure. */
    public static DisplayImageOptions setImageOptions(int resId) {
        // Images are cached in memory and on disk and turned by their EXIF orientation. RGB_565
        // drops alpha and uses half the memory of ARGB_8888.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }
}
