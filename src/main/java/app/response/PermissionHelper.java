/*
 * Drives the app's runtime-permission prompts and acts as the interceptor passed to
 * PermissionRequester. showPermissionTip either requests at once and shows a top tip popup shortly
 * after, or first shows a non-cancelable explanation dialog whose buttons lead to
 * RequestClickListener or PermissionClickListener. onPermissionDenied notifies the callback and
 * then shows a toast or, for permissions denied forever, the settings dialog from
 * showDeniedDialog. The fields tipText, tipPopup and isRequesting are shared with ShowTipRunnable,
 * and dismissTip clears the flag and hides the popup.
 */
package app.response;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import permission.CollectionUtils;
import permission.PermissionCallback;
import permission.PermissionInterceptor;
import permission.PermissionRequester;
import permission.PermissionResultHandler;
import permission.PermissionStatus;
import permission.PermissionTypes;
import permission.PermissionUtils;

import app.ui.PermissionClickListener;
import app.ui.PermissionRequestCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PermissionHelper implements PermissionInterceptor {
    @NonNull
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    @Nullable
    public String tipText = null;
    @Nullable
    public PopupWindow tipPopup;
    /**
     * Set by showPermissionTip and cleared by dismissTip. ShowTipRunnable shows the popup only
     * while it is true, so a dismiss within the 300 ms delay suppresses the tip.
     */
    public boolean isRequesting;

    /**
     * Prefers the platform's label for the background option, which exists from API 30. Below
     * that, or when the platform returns an empty label, a string resource is used.
     */
    public static String getBackgroundPermissionLabel(Context context) {
        String label = "";
        if (Build.VERSION.SDK_INT >= 30) {
            label = String.valueOf(context.getPackageManager().getBackgroundPermissionOptionLabel());
        }

        if (TextUtils.isEmpty(label)) {
            label = context.getString(2131755067);
        }

        return label;
    }

    @Override
    public void onPermissionDenied(Activity activity, ArrayList requestedPermissions, ArrayList deniedPermissions, boolean isSystemDeniedForever, PermissionCallback callback) {
        // The callback hears of every denial before any toast or dialog is chosen.
        if (callback != null) {
            callback.onDenied(deniedPermissions, isSystemDeniedForever);
        }

        if (isSystemDeniedForever) {
            // A single forever-denied ACCESS_MEDIA_LOCATION gets only a short toast, not the
            // settings dialog.
            if (deniedPermissions.size() == 1 && "android.permission.ACCESS_MEDIA_LOCATION".equals(deniedPermissions.get(0))) {
                Toast.makeText(activity, 2131755096, Toast.LENGTH_SHORT).show();
                return;
            }

            // The settings dialog is the only notice; the generic toast below is not shown.
            showDeniedDialog(activity, requestedPermissions, deniedPermissions, callback);
            return;
        } else if (deniedPermissions.size() == 1) {
            String permission = (String)deniedPermissions.get(0);
            String backgroundLabel = getBackgroundPermissionLabel(activity);
            if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                Toast.makeText(activity, activity.getString(2131755068, backgroundLabel), Toast.LENGTH_SHORT).show();
                return;
            }

            if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                Toast.makeText(activity, activity.getString(2131755069, backgroundLabel), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The generic message lists the readable names of the denied permissions, or uses a fixed
        // string when no names are found.
        List rationalIds = PermissionUtils.getPermissionNames(activity, deniedPermissions);
        String message;
        if (!rationalIds.isEmpty()) {
            message = activity.getString(2131755082, PermissionUtils.joinPermissionNames(activity, rationalIds));
        } else {
            message = activity.getString(2131755083);
        }

        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void dismissTip() {
        // The flag is cleared before the popup check, so a pending ShowTipRunnable skips showing
        // even when no popup exists yet.
        this.isRequesting = false;
        if (this.tipPopup != null && this.tipPopup.isShowing()) {
            this.tipPopup.dismiss();
        }
    }

    @Override
    public void onRationaleShown(ArrayList rationaledPermissions, boolean isAlwaysDenied, PermissionCallback callback) {
        // A null callback makes this a no-op; otherwise the list and flag go to onGranted
        // unchanged.
        if (callback == null) {
            return;
        }

        callback.onGranted(rationaledPermissions, isAlwaysDenied);
    }

    public void showPermissionTip(@NonNull Activity activity, @NonNull ArrayList permissions, @NonNull PermissionRequestCallback callback) {
        this.isRequesting = true;
        // The denied subset feeds the tip text and the negative-button listener, while the full
        // list is what gets requested.
        ArrayList deniedPermissions = PermissionResultHandler.getDeniedPermissions(activity, permissions);
        if (TextUtils.isEmpty(this.tipText)) {
            StringBuilder messageBuilder = new StringBuilder();
            List permissionNames = PermissionUtils.getPermissionNames(activity, deniedPermissions);

            String name, yongtu;
            // Each name becomes one line: the name, a separator string, then a purpose phrase
            // picked by the first of three resource strings the name contains, else a generic
            // phrase. A newline follows every line, and trim drops the last one, so two names give
            // two lines with no trailing newline.
            for (Iterator nameIterator = permissionNames.iterator(); nameIterator.hasNext(); messageBuilder.append("\n")) {
                name = (String) nameIterator.next();
                messageBuilder.append(name);
                messageBuilder.append(activity.getString(2131755075));
                if (name.contains(activity.getString(2131755090))) {
                    yongtu = "用于获取您的位置在地图显示以供辅助参考地震信息";
                } else if (name.contains(activity.getString(2131755074))) {
                    yongtu = "用于反馈拍照上传";
                } else if (name.contains(activity.getString(2131755105))) {
                    yongtu = "用于保存、分享屏幕截图及数据";
                } else {
                    yongtu = "用于业务";
                }
                messageBuilder.append(yongtu);
            }

            this.tipText = messageBuilder.toString().trim();
        }

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // isAtTop starts as the portrait check and stays true only if the loop below finds no
        // blocking permission.
        boolean isPortrait = activity.getResources().getConfiguration().orientation == 1;
        boolean isAtTop = isPortrait;
        Iterator permissionIterator = permissions.iterator();

        // request directly only in portrait and when no listed permission still needs the explanation dialog
        while (permissionIterator.hasNext()) {
            String permission = (String) permissionIterator.next();
            // Below API 30, MANAGE_EXTERNAL_STORAGE never blocks the direct path. On API 30 and up
            // it counts like any other special permission that is not granted.
            if (PermissionTypes.isSpecialPermission(permission)
                    && !PermissionStatus.isGranted(activity, CollectionUtils.asArrayList(new String[]{permission}))
                    && (Build.VERSION.SDK_INT >= 30 || !TextUtils.equals("android.permission.MANAGE_EXTERNAL_STORAGE", permission))) {
                isAtTop = false;
                break;
            }
        }

        if (isAtTop) {
            // The request starts at once, and the tip follows 300 ms later on the main thread,
            // where ShowTipRunnable checks isRequesting and the activity state again.
            PermissionRequester.request(activity, permissions, this, callback);
            mainHandler.postDelayed(new ShowTipRunnable(this, activity, decorView), 300L);
        } else {
            // The dialog is not cancelable, so it closes only through its buttons. The positive
            // one requests the full list, and the negative one gets a PermissionClickListener
            // built from the callback and the denied subset.
            new AlertDialog.Builder(activity).setTitle(2131755079).setMessage(this.tipText)
                    .setCancelable(false)
                    .setPositiveButton(2131755086, new RequestClickListener(activity, callback, this, permissions))
                    .setNegativeButton(2131755078, new PermissionClickListener(callback, 1, deniedPermissions))
                    .show();
        }

    }

    public void showDeniedDialog(@Nullable Activity activity, List requestedPermissions, @NonNull ArrayList deniedPermissions, PermissionCallback callback) {
        // The dialog is skipped for a null, finishing or destroyed activity, because an
        // AlertDialog cannot be shown on a window that is going away.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            String message = null;
            List rationaleArr = PermissionUtils.getPermissionNames(activity, deniedPermissions);
            if (!rationaleArr.isEmpty()) {
                // A lone background-location or background-sensor denial gets a message with the
                // background-option label. Anything else, including two or more permissions, uses
                // the joined names.
                if (deniedPermissions.size() == 1) {
                    String permission = (String) deniedPermissions.get(0);
                    if ("android.permission.ACCESS_BACKGROUND_LOCATION".equals(permission)) {
                        message = activity.getString(2131755092, getBackgroundPermissionLabel(activity));
                    } else if ("android.permission.BODY_SENSORS_BACKGROUND".equals(permission)) {
                        message = activity.getString(2131755093, getBackgroundPermissionLabel(activity));
                    }
                }

                if (TextUtils.isEmpty(message)) {
                    message = activity.getString(2131755094, PermissionUtils.joinPermissionNames(activity, rationaleArr));
                }
            } else {
                // Fallback text when no readable names were found for the denied permissions.
                message = activity.getString(2131755095);
            }

            // Only a positive button is set and the dialog keeps AlertDialog's default cancelable
            // behaviour, so a back press closes it without the settings step.
            new AlertDialog.Builder(activity).setTitle(2131755062).setMessage(message)
                    .setPositiveButton(2131755085, new GotoSettingsClickListener(activity, callback, this, deniedPermissions, requestedPermissions))
                    .show();
        }

    }
}
