/*
 * Reacts to the outcome of a permission request for MainActivity. A grant starts location, and a
 * denial flagged as permanent opens a dialog whose settings button goes through
 * PermissionClickListener type 0. Denials with the flag false are ignored.
 */
package app.ui;

import android.app.AlertDialog;

import com.alritor.earthquake.MainActivity;

import java.util.List;

import c0.h_2;

import permission.PermissionCallback;

public final class PermissionRequestCallback implements PermissionCallback {
    public final MainActivity activity;

    public PermissionRequestCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDenied(List<String> permissions, boolean z) {
        h_2.s(permissions, "permissions");
        if (z) {
            new AlertDialog.Builder(activity)
                    .setTitle("温馨提示")
                    .setMessage("被永久拒绝授权，请手动前往设置授予")
                    .setNegativeButton("忽略", null)
                    .setPositiveButton("前往设置", new PermissionClickListener(activity, 0, permissions))
                    .setCancelable(false)
                    .create()
                    .show();
        }
    }

    @Override
    public final void onGranted(List<String> permissions, boolean z) {
        h_2.s(permissions, "permissions");
        int state = MainActivity.initialState;
        // Neither the granted list nor the flag is inspected, so any grant call starts location.
        activity.startLocation();
    }
}
