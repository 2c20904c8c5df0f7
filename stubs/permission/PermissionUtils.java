// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: the names that a request shows for its permissions.
package permission;

import android.Manifest;
import android.content.Context;

import com.alritor.earthquake.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {
    /** One name per kind of permission asked for, in the order first asked; permissions without a name add none. */
    public static List<String> getPermissionNames(Context context, List<String> permissions) {
        List<String> names = new ArrayList<>();
        for (String permission : permissions) {
            int name = nameOf(permission);
            if (name != 0 && !names.contains(context.getString(name))) names.add(context.getString(name));
        }
        return names;
    }

    public static String joinPermissionNames(Context context, List<String> names) {
        return String.join("、", names);
    }

    private static int nameOf(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return R.string.permission_name_location;
            case Manifest.permission.CAMERA:
                return R.string.permission_name_camera;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.MANAGE_EXTERNAL_STORAGE:
                return R.string.permission_name_storage;
            default:
                return 0;
        }
    }
}
