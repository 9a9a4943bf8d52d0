// Stand-in for PictureSelector's com.luck.picture.lib.PictureSelector (not served by any registry):
// opens the picker (PictureSelectorActivity, which hands on to the system camera or gallery) and
// reads the pictures it returns.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /**
     * mimeType is ignored, so only pictures come back, though the library can also take video.
     */
    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(mActivity, true);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, false);
    }

    /** The pictures in a result of forResult; empty when there are none. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<LocalMedia>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_PATHS);
        ArrayList<String> compressed = data == null ? null : data.getStringArrayListExtra(PictureSelectorActivity.EXTRA_COMPRESS_PATHS);
        if (paths != null && compressed != null) {
            for (int i = 0; i < paths.size(); i++) {
                result.add(new LocalMedia(paths.get(i), compressed.get(i)));
            }
        }
        return result;
    }
}
