/*
 * A Gallery shown as a cover flow. Each child is given a 3D rotation around the Y axis through a
 * Camera, in proportion to how far its centre is from the gallery's centre, and the rotation is
 * capped at mMaxRotationAngle. Children that are not at the maximum angle are also moved along Z,
 * so the centred one is drawn the closest. The centre is recomputed whenever the size changes, and
 * fling gestures are not handled.
 */
package com.sytalix.finance.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class SolidGallery extends Gallery{

	private Camera mCamera = new Camera();
	private int mMaxRotationAngle = 45;
	private int mMaxZoom = -120;
	/**
	 * Holds the horizontal centre of the padded content area. It is set in onSizeChanged and stays
	 * 0 before the first layout.
	 */
	private int mCoveflowCenter;
	
	public SolidGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getMaxRotationAngle() {
		return mMaxRotationAngle;
	}

	public void setMaxRotationAngle(int maxRotationAngle) {
		mMaxRotationAngle = maxRotationAngle;
	}

	public int getMaxZoom() {
		return mMaxZoom;
	}

	public void setMaxZoom(int mMaxZoom) {
		this.mMaxZoom = mMaxZoom;
	}

	private int getCenterOfCoverflow(){
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}
	
	private static  int getCenterOfView(View view){
		return view.getLeft() + view.getWidth() / 2;
	}
	
	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		
		final int childCenter = getCenterOfView(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;
		
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		
		if(childCenter == mCoveflowCenter){
			transformImageBitmap((ImageView) child, t, 0);
		}else {
			// The angle is the centre offset in child widths multiplied by the maximum angle,
			// truncated toward zero. Example: an offset of 100 px with a width of 200 and a
			// maximum of 45 gives 0.5 × 45 = 22.5, which becomes 22. Children left of centre get
			// positive angles.
			rotationAngle = (int) (((float)(mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);
			
			if(Math.abs(rotationAngle) > mMaxRotationAngle){
				if(rotationAngle < 0)
					rotationAngle = -mMaxRotationAngle;
				else {
					rotationAngle = mMaxRotationAngle;
				}
			}
			// Children must be ImageViews, otherwise this cast throws.
			transformImageBitmap((ImageView)child, t, rotationAngle);
		}
		
		// Returning true makes Gallery apply t to the child when drawing.
		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		mCoveflowCenter = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		
		// Returning false keeps the fling from reaching Gallery's fling scrolling, so a swipe
		// scrolls only as far as the drag.
		return false;
	}

	/**
	 * 转换特效图
	 */
	private void transformImageBitmap(ImageView child, Transformation transformation, int rotationAngle) {

		// save and restore keep the camera's state from piling up across children drawn one after
		// another.
		mCamera.save();
        final Matrix imageMatrix = transformation.getMatrix();
        // The pivot is taken from the LayoutParams, so they must hold sizes in pixels for the
        // rotation to turn about the image centre.
        final int imageHeight = child.getLayoutParams().height;
        final int imageWidth = child.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);
        mCamera.translate(0.0f, 0.0f, 100.0f);
        
      //如果图片在屏幕的中间，则进行放大处理
        if ( rotation < mMaxRotationAngle ) {
                // Example: at rotation 0 the net Z shift is 100 − 120 = −20, and at 30 it is 100 −
                // 75 = 25. A child at the maximum angle keeps only the +100.
                float zoomAmount = (float) (mMaxZoom + rotation * 1.5);  
                mCamera.translate(0.0f, 0.0f, zoomAmount);
        }
        mCamera.rotateY(rotationAngle);
        mCamera.getMatrix(imageMatrix);
        // Shifting before and after the camera matrix moves the pivot from the top-left corner to
        // the image centre.
        imageMatrix.preTranslate(-(imageWidth/2), -(imageHeight/2) );
        imageMatrix.postTranslate((imageWidth/2), (imageHeight/2));
        mCamera.restore();	
	}
}
