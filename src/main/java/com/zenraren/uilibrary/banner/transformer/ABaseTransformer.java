package com.zenraren.uilibrary.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformer of the banner: position is the page's offset from the centre page, -1 for the
 * page to the left, 0 for the centre, 1 for the page to the right.
 */
public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected abstract void onTransform(View view, float position);

    @Override
    public void transformPage(View page, float position) {
        // Hands every call straight on, so subclasses get ViewPager's positions as they are,
        // beyond -1 and 1 included.
        onTransform(page, position);
    }
}
