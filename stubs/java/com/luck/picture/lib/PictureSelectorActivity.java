// Stand-in for PictureSelector's picking screen (not served by any registry): hands on to the
// system camera (a photo) or gallery (content uris), saves what comes back as files in the cache,
// compresses the large ones when asked, and returns their paths for obtainMultipleResult.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Starts the system camera or an image picker, copies each returned image into a cache file,
 * recompresses large ones when asked, and returns both path lists in the same order; an
 * IOException, an empty pick or no app to handle the request gives RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_MAX = "maxSelectNum";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MIN_COMPRESS_KB = "minimumCompressSize";
    static final String EXTRA_PATHS = "paths";
    static final String EXTRA_COMPRESS_PATHS = "compressPaths";
    private static final int REQUEST_PICK = 1;
    private static final int MAX_SIDE = 1280;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            pick = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX, 1) > 1);
        }
        if (pick.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> compressed = new ArrayList<String>();
        try {
            if (resultCode == RESULT_OK && data != null) {
                collect(data, paths);
            }
            boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
            // With the default 100 KB the limit is 102400 bytes, so with compression on a
            // 150000-byte file is recompressed and a 90000-byte one is kept.
            long minBytes = getIntent().getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L;
            for (String path : paths) {
                compressed.add(compress && new File(path).length() > minBytes ? compress(path) : path);
            }
        } catch (IOException e) {
            paths.clear();
        }
        if (paths.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_PATHS, paths)
                    .putStringArrayListExtra(EXTRA_COMPRESS_PATHS, compressed));
        }
        finish();
    }

    private void collect(Intent data, ArrayList<String> paths) throws IOException {
        Bundle extras = data.getExtras();
        if (extras != null && extras.get("data") instanceof Bitmap) {
            paths.add(save((Bitmap) extras.get("data"), newFile("photo")));
            return;
        }
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount() && paths.size() < max; i++) {
                paths.add(copy(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            paths.add(copy(data.getData()));
        }
    }

    private String copy(Uri uri) throws IOException {
        File file = newFile("pick");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file.getPath();
    }

    /** A smaller JPEG (longest side at most MAX_SIDE); the original when it cannot be decoded. */
    private String compress(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longest side fits: for 4000x3000 it tries 1 (4000), 2
        // (2000), then 4 (1000), so the image decodes at 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? path : save(bitmap, newFile("compress"));
    }

    private String save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file.getPath();
    }

    private File newFile(String prefix) throws IOException {
        return File.createTempFile(prefix, ".jpg", getCacheDir());
    }
}
