// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: opens a page for the user.
package permission;

import android.app.Activity;
import android.content.Intent;

public final class ActivityStarter {
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
