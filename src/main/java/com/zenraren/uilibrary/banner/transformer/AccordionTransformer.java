/*
 * Squeezes each page horizontally toward its outer edge: at position -0.25 the left-pinned page
 * keeps 0.75 width.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class AccordionTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0 ? 0 : view.getWidth());
        view.setScaleX(position < 0 ? 1f + position : 1f - position);
    }
}
