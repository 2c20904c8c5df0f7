// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: told what came of a request.
package permission;

import java.util.List;

public interface PermissionCallback {
    void onDenied(List<String> permissions, boolean doNotAskAgain);

    void onGranted(List<String> permissions, boolean allGranted);
}
