/*
 * Dialog button handler for the permission flow; PermissionRequestCallback uses type 0 for its
 * settings button. Type 0 starts the Intent from PermissionIntents.getSettingsIntent for a result,
 * and every other type closes the dialog and reports the permissions as denied to the callback.
 */
package app.ui;

import android.content.DialogInterface;
import android.os.Handler;

import app.response.PermissionHelper;

import intents.PermissionIntents;

import permission.ActivityStarter;
import permission.PermissionCallback;

import c0.h_2;

import com.alritor.earthquake.MainActivity;

import java.util.List;

/**
 * The type decides what target must be. 0 needs a MainActivity and any other value needs a PermissionCallback. A
 * mismatch fails at the cast.
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;
    public final List<String> permissions;

    public PermissionClickListener(Object target, int type, List<String> permissions) {
        this.type = type;
        this.target = target;
        this.permissions = permissions;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0: {
                // 前往设置
                MainActivity activity = (MainActivity) target;
                h_2.s(activity, "this$0");
                h_2.s(permissions, "$permissions");
                // 1025 is the request code the activity result comes back with; the AlertDialog
                // button closes the dialog on its own, so no dismiss is needed here.
                ActivityStarter.startActivityForResult(activity, PermissionIntents.getSettingsIntent(activity, permissions), 1025);
                return;
            }

            default: {
                PermissionCallback listener = (PermissionCallback) target;
                Handler handler = PermissionHelper.mainHandler;
                dialog.dismiss();
                // A null target passes the cast, so the callback is skipped rather than failing.
                if (listener != null) {
                    // PermissionRequestCallback shows no dialog when this flag is false, so
                    // reporting here cannot reopen the prompt.
                    listener.onDenied(permissions, false);
                }
                return;
            }
        }
    }
}
