// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API.
package permission;

import android.Manifest;

import java.util.Arrays;
import java.util.List;

public final class PermissionTypes {
    private static final List<String> SPECIAL = Arrays.asList(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.ACCESS_NOTIFICATION_POLICY,
            Manifest.permission.SCHEDULE_EXACT_ALARM);

    /** A permission granted on a settings page of its own rather than in the system's request dialog. */
    public static boolean isSpecialPermission(String permission) {
        return SPECIAL.contains(permission);
    }
}
