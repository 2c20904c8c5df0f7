// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: sorts the system's answer and tells the app.
package permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public final class PermissionResultHandler {
    private final Activity activity;
    private final PermissionCallback callback;
    private final PermissionInterceptor interceptor;
    private final List<String> requestedPermissions;

    public PermissionResultHandler(Activity activity, PermissionCallback callback, PermissionInterceptor interceptor,
            List<String> requestedPermissions) {
        this.activity = activity;
        this.callback = callback;
        this.interceptor = interceptor;
        this.requestedPermissions = requestedPermissions;
    }

    public static ArrayList<String> getDeniedPermissions(Activity activity, List<String> permissions) {
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }

    /** A denial counts as for ever when the system would no longer ask for one of the denied permissions. */
    public void onResult(String[] permissions, int[] grantResults) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        interceptor.dismissTip();
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        boolean forever = false;
        for (String permission : denied) {
            forever |= !activity.shouldShowRequestPermissionRationale(permission);
        }
        interceptor.onPermissionDenied(activity, new ArrayList<>(requestedPermissions), denied, forever, callback);
        if (!granted.isEmpty()) callback.onGranted(granted, false);
    }
}
