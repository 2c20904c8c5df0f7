/*
 * Handles the positive button of the settings dialog built by PermissionHelper.showDeniedDialog.
 * On a click it closes the dialog. If its requested list is empty, it opens the app's settings
 * screen. Otherwise it attaches a headless PermissionFragment that carries that list, together
 * with a PermissionResultHandler built from the same activity, callback, helper and denied list.
 */
package app.response;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;

import intents.PermissionIntents;

import permission.ActivityStarter;
import permission.PermissionCallback;
import permission.PermissionFragment;
import permission.PermissionResultHandler;

import java.util.ArrayList;
import java.util.List;

public final class GotoSettingsClickListener implements DialogInterface.OnClickListener {
    @NonNull
    public final PermissionHelper helper;
    @NonNull
    public final PermissionCallback callback;
    @NonNull
    public final Activity activity;
    @NonNull
    public final List requestedPermissions;
    @NonNull
    public final List deniedPermissions;

    public GotoSettingsClickListener(@NonNull Activity activity, @NonNull PermissionCallback callback, @NonNull PermissionHelper helper, @NonNull ArrayList requestedPermissions, @NonNull List deniedPermissions) {
        this.helper = helper;
        this.activity = activity;
        this.requestedPermissions = requestedPermissions;
        this.callback = callback;
        this.deniedPermissions = deniedPermissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed first on both branches, so it never stays on screen behind the
        // settings screen or the fragment.
        dialog.dismiss();
        PermissionResultHandler resultHandler = new PermissionResultHandler(this.activity, this.callback, this.helper, this.deniedPermissions);
        List permissions = this.requestedPermissions;
        if (permissions.isEmpty()) {
            ActivityStarter.startActivity(this.activity, PermissionIntents.getSettingsIntent(this.activity, null));
        } else {
            PermissionFragment fragment = new PermissionFragment();
            Bundle bundle = new Bundle();
            // putStringArrayList takes only an ArrayList, so any other List is copied into one,
            // while an ArrayList is passed through as is.
            if (permissions instanceof ArrayList) {
                bundle.putStringArrayList("request_permissions", (ArrayList) permissions);
            } else {
                bundle.putStringArrayList("request_permissions", new ArrayList<>(permissions));
            }
            fragment.setArguments(bundle);
            // The fragment is kept across configuration changes and flagged with a pending
            // request, and resultHandler receives its result.
            fragment.setRetainInstance(true);
            fragment.requestPending = true;
            fragment.resultCallback = resultHandler;
            FragmentManager fragmentManager = this.activity.getFragmentManager();
            // With no FragmentManager nothing is added, and the click ends with only the dialog
            // dismissed.
            if (fragmentManager != null) {
                // The fragment is added with no container and uses its toString() as the tag.
                // commitAllowingStateLoss avoids the exception a plain commit throws once the
                // activity has saved its state.
                fragmentManager.beginTransaction().add(fragment, fragment.toString()).commitAllowingStateLoss();
            }
        }
    }
}
