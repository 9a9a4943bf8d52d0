package com.sytalix.supplierapp.feedback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked for a feedback (paths in drr, at most five), shared by the picker and the
 * feedback form for the whole process.
 */
public class Bimp {
	public static final int MAX = 5;
	/** Set by the form before it opens the picker, so the picker reopens the form when done. */
	public static boolean act_bool = true;
	public static List<String> drr = new ArrayList<String>();

	/** Decodes a picture scaled down to about 1000 pixels on its longer side. */
	public static Bitmap revitionImageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// The first pass only reads the size. If the file cannot be decoded, both sizes are -1,
		// the sample stays 1, and null is returned.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// The sample halves the picture until its longer side is at most 1000: a 4000x3000 photo
		// gets sample 4 and decodes at 1000x750.
		while (Math.max(options.outWidth, options.outHeight) / sample > 1000) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
