package com.example.employee.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.employee.app.G;

import java.io.File;

/** Picks an avatar from the gallery and crops it; the results come back with G's request codes. */
public class ImageTools {

	/** Opens the gallery; the picked image returns with request code G.LOCAL_PHONE. */
	public static void localPhone(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, G.LOCAL_PHONE);
	}

	/** The file the cropped avatar is written to. */
	public static File getCropImageFilePath(Context context) {
		// The external cache is null when shared storage is unavailable; the internal cache is
		// used then.
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		// Fixed name, so each crop overwrites the previous one.
		return new File(dir, "head_crop.jpg");
	}

	/** Crops uri to a square of 150 px into file; the result returns with request code G.CRIP_PHONE. */
	public static void startPhotoZoom(Activity activity, Uri uri, File file) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// Lets the crop app read uri, which it could not open on its own.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// The crop app is asked for both the bitmap in the result and the file, so the caller may
		// read either.
		intent.putExtra("return-data", true);
		intent.putExtra("output", Uri.fromFile(file));
		activity.startActivityForResult(intent, G.CRIP_PHONE);
	}
}
