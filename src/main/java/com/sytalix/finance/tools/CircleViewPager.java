/*
 * Builds an image banner on a ViewPager that wraps around. initView makes one ImageView and one
 * dot per URL and installs an adapter whose count is n × ROUNDS, so position p shows imageViews[p
 * % n]. The page listener lights dot p % n, and the pager opens at middle().
 * startBannerScrollThread advances one page per call and must be called from outside for each
 * step. Both lists are shared by the adapter and the listener and are rebuilt on every initView.
 */
package com.sytalix.finance.tools;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sytalix.finance.R;
import com.sytalix.finance.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of images that wraps around: the pager holds many positions and shows image
 * position % count, with one dot per image in the dot group.
 */
public class CircleViewPager {
    /** How many times the images are repeated along the pager. */
    private static final int ROUNDS = 1000;
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<ImageView> dotViews = new ArrayList<ImageView>();

    public void initView(BaseActivity context, ViewPager viewPager, LinearLayout dotGroup, List<String> urls) {
        // Clearing first lets initView run again with new URLs without keeping old views or dots.
        imageViews.clear();
        dotViews.clear();
        dotGroup.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage(urls.get(i), imageView,
                    ImageLoaderTool.setImageOptions(R.drawable.financial_banner_loading));
            imageViews.add(imageView);

            ImageView dot = new ImageView(context);
            int size = DisplayUtil.dip2px(context, 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Each dot is 6 dp square with a 6 dp gap on its right; at density 2 that is 12 px.
            params.rightMargin = size;
            dot.setLayoutParams(params);
            // The first dot starts lit because the pager opens on a position showing image 0.
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_black_style : R.drawable.dot_style);
            dotViews.add(dot);
            dotGroup.addView(dot);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 0 or 1 image the real size is used, so a lone image cannot be swiped; 3
                // images give 3000 positions.
                return imageViews.size() <= 1 ? imageViews.size() : imageViews.size() * ROUNDS;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same n ImageViews serve every position. A view still attached to a parent is
                // detached first, because a View can have only one parent.
                ImageView imageView = imageViews.get(position % imageViews.size());
                if (imageView.getParent() != null) {
                    ((ViewGroup) imageView.getParent()).removeView(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // With 2 or fewer images the same view can back neighbouring positions, and
                // removing it here could strip a page that is still shown. In that case
                // instantiateItem moves the view instead.
                if (((View) object).getParent() == container && imageViews.size() > 2) {
                    container.removeView((View) object);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotViews.size(); i++) {
                    dotViews.get(i).setBackgroundResource(i == position % dotViews.size()
                            ? R.drawable.dot_black_style : R.drawable.dot_style);
                }
            }
        });
        if (imageViews.size() > 1) {
            // Starts at middle(); with 3 images that is 3 × 500 = 1500, which is image 0 with 1500
            // pages to its left.
            viewPager.setCurrentItem(middle());
        }
    }

    /** The first image's position in the middle rounds, so the banner can be swiped both ways. */
    private int middle() {
        // The result is always a multiple of size, so it maps to image 0.
        return imageViews.size() * (ROUNDS / 2);
    }

    /** Moves the banner one image on. */
    public void startBannerScrollThread(ViewPager viewPager) {
        // Returns at once when there is no adapter or only a single page.
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 1) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        // Past the last position, the pager jumps without animation to middle(), which is image 0.
        // With 3 images, 2999 shows image 2 (2999 % 3), so landing on image 0 keeps the order.
        if (next >= viewPager.getAdapter().getCount()) {
            viewPager.setCurrentItem(middle(), false);
        } else {
            viewPager.setCurrentItem(next);
        }
    }
}
