package com.zenraren.uilibrary.banner.listener;

/**
 * Receives taps on the banner's images, on the main thread.
 */
public interface OnBannerListener {
    /** position is the index into the images given to Banner.setImages. */
    void OnBannerClick(int position);
}
