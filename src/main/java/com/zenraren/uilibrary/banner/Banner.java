/*
 * Image carousel on a ViewPager. The builder-style setters store the images, the loader and the
 * tap listener. start installs a fresh adapter and schedules turnTask on a main-thread handler.
 * Each run of turnTask moves one page on and posts itself again, so the pages keep turning until
 * the view is detached. The adapter builds each page through the ImageLoader and reports a tap
 * with that page's index.
 */
package com.zenraren.uilibrary.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenraren.uilibrary.banner.listener.OnBannerListener;
import com.zenraren.uilibrary.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: setImages, setImageLoader and setOnBannerListener configure it, start shows the
 * images and turns to the next one every DELAY_TIME ms, going round; a tap reports the image's
 * index.
 */
public class Banner extends FrameLayout {
    public static final int DELAY_TIME = 3000;

    private final ViewPager viewPager;
    /**
     * The handler is bound to the main looper, so turnTask runs on the UI thread, where the
     * ViewPager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<Object> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image the task neither turns nor posts itself again, so the chain
            // of callbacks ends.
            if (images.size() > 1) {
                // The modulo wraps the last page back to the first: with three images, page 2 goes
                // to (2 + 1) % 3 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size(), true);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Banner setImages(List<?> images) {
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list throws here.
        this.images = new ArrayList<Object>(images);
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        // Any pending turn is dropped first, so calling start twice does not run two chains that
        // turn twice as often.
        handler.removeCallbacks(turnTask);
        viewPager.setAdapter(new BannerPagerAdapter());
        handler.postDelayed(turnTask, DELAY_TIME);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Turning stops once the view leaves the window, and only start posts the task again.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so comparing by identity is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // setImageLoader must be called before pages are built, because the loader is used
            // here without a check.
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(position), imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
