// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: the app's hooks around a request.
package permission;

import android.app.Activity;

import java.util.ArrayList;

public interface PermissionInterceptor {
    void onPermissionDenied(Activity activity, ArrayList requestedPermissions, ArrayList deniedPermissions,
            boolean isSystemDeniedForever, PermissionCallback callback);

    void dismissTip();

    void onRationaleShown(ArrayList rationaledPermissions, boolean isAlwaysDenied, PermissionCallback callback);
}
