// Stand-in for FingerprintIdentify's com.wei.android.lib.fingerprintidentify.FingerprintIdentify
// (a device, not served by any registry): asks Android's FingerprintManager whether a sensor is
// present and a finger enrolled. Without a sensor (as under Robolectric unless a test sets
// ShadowFingerprintManager) both answers are false.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

public class FingerprintIdentify {
    private final FingerprintManager mManager;

    public FingerprintIdentify(Context context) {
        mManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isHardwareEnable() {
        try {
            return mManager != null && mManager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    public boolean isFingerprintEnable() {
        try {
            return isHardwareEnable() && mManager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
