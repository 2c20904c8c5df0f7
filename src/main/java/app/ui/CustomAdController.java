/*
 * Privacy settings for the ad SDK: Android ID access is always refused, and location access is
 * refused for one device brand only.
 */
package app.ui;

import android.os.Build;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class CustomAdController extends TTCustomController {
    @Override
    public final boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public final boolean isCanUseLocation() {
        return !"HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
