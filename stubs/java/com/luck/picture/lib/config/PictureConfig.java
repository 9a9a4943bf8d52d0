// Stand-in for PictureSelector's com.luck.picture.lib.config.PictureConfig (not served by any
// registry): selection constants.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int SINGLE = 1;
}
