package com.zenraren.uilibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/** Shows its child views one after another, turning to the next every SLIDE_INTERVAL ms. */
public class AutoSlideView extends ViewFlipper {
    public static final int SLIDE_INTERVAL = 3000;

    public AutoSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(SLIDE_INTERVAL);
        // Flipping starts by itself once the view is attached, without a call to startFlipping.
        setAutoStart(true);
    }
}
