// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API.
package permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public final class PermissionStatus {
    /** Whether every one of the permissions is granted. */
    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
