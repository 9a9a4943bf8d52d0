package com.sytalix.finance.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.sytalix.finance.base.G;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks a photo (album or camera), crops it, and keeps the cropped picture for the upload.
 * The results come back to the caller's onActivityResult with G.LOCAL_PHONE, G.TAKE_PHONE and
 * G.CRIP_PHONE.
 */
public class ImageTools {
    /** Where the camera writes its picture. */
    public static Uri tempUri;
    /** The last cropped picture, shown by setImageToView and written by saveBitmapFile. */
    static Bitmap photo;
    /**
     * Set by takePhone and startPhotoZoom to the external cache when there is one, else the
     * internal cache. While it is unset, saveBitmapFile writes to the external storage root.
     */
    static File dir;

    public static void localPhone(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, G.LOCAL_PHONE);
    }

    public static void takePhone(Activity activity) {
        dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // Every shot reuses image.jpg, so a new shot replaces the last one.
        tempUri = Uri.fromFile(new File(dir, "image.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full picture to tempUri, so the caller reads the
        // picture from there.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        activity.startActivityForResult(intent, G.TAKE_PHONE);
    }

    /** Square crop of 150 x 150 returned as data. */
    public static void startPhotoZoom(Activity activity, Uri uri) {
        dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        // return-data puts the cropped bitmap in the result's "data" extra, which setImageToView
        // reads. The 150 x 150 size keeps it small enough to travel in an Intent.
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, G.CRIP_PHONE);
    }

    public static void setImageToView(Intent data, ImageView imageView) {
        Bundle extras = data.getExtras();
        // A result without extras leaves photo and the view as they were.
        if (extras != null) {
            photo = extras.getParcelable("data");
            imageView.setImageBitmap(photo);
        }
    }

    public static File saveBitmapFile() {
        return saveBitmapFile(photo);
    }

    /** The picture as a JPEG file for the upload; null when there is none. */
    public static File saveBitmapFile(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File parent = dir != null ? dir : Environment.getExternalStorageDirectory();
        // Every save overwrites upload.jpg in the same folder.
        File file = new File(parent, "upload.jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Quality 100 keeps the most detail at the cost of file size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
