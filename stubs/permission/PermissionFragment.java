// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: a headless fragment, kept across
// configuration changes, that asks the system once it is resumed and hands the answer on.
package permission;

import android.app.Fragment;

import java.util.ArrayList;

public final class PermissionFragment extends Fragment {
    private static final int REQUEST_CODE = 1024;
    public boolean requestPending;
    public PermissionResultHandler resultCallback;

    @Override
    public void onResume() {
        super.onResume();
        if (!requestPending) return;
        requestPending = false;
        ArrayList<String> permissions = getArguments().getStringArrayList("request_permissions");
        requestPermissions(permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE) return;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (resultCallback != null) resultCallback.onResult(permissions, grantResults);
    }
}
