/*
 * Positive-button handler of the explanation dialog from PermissionHelper.showPermissionTip: it
 * closes the dialog and then requests the full permission list.
 */
package app.response;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.NonNull;

import permission.PermissionCallback;
import permission.PermissionRequester;

import app.ui.PermissionRequestCallback;

import java.util.ArrayList;
import java.util.List;

public final class RequestClickListener implements DialogInterface.OnClickListener {
    @NonNull
    public final PermissionHelper helper;
    @NonNull
    public final PermissionCallback callback;
    @NonNull
    public final Activity activity;
    @NonNull
    public final List permissions;

    public RequestClickListener(@NonNull Activity activity, @NonNull PermissionRequestCallback callback, @NonNull PermissionHelper helper, @NonNull ArrayList permissions) {
        this.helper = helper;
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The helper is passed as the interceptor argument, just as on the direct path in
        // showPermissionTip, so both paths make the same request.
        PermissionRequester.request(activity, permissions, helper, callback);
    }
}
