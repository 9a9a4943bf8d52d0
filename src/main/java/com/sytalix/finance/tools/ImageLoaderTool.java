package com.sytalix.finance.tools;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoaderTool {

    /** Options that show the given image while loading, for an empty address and on failure. */
    public static DisplayImageOptions setImageOptions(int resId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(resId)
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
