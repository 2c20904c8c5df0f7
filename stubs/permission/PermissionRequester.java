// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: starts a request.
package permission;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class PermissionRequester {
    /** Granted permissions are reported at once; otherwise a PermissionFragment asks the system. */
    public static void request(Activity activity, List<String> permissions, PermissionInterceptor interceptor,
            PermissionCallback callback) {
        if (PermissionStatus.isGranted(activity, permissions)) {
            interceptor.dismissTip();
            callback.onGranted(permissions, true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("request_permissions", new ArrayList<>(permissions));
        fragment.setArguments(arguments);
        fragment.setRetainInstance(true);
        fragment.requestPending = true;
        fragment.resultCallback = new PermissionResultHandler(activity, callback, interceptor, permissions);
        activity.getFragmentManager().beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
    }
}
