// Replacement for the runtime-permission library the app was built with (not served), on Android's permission API: the page where the user grants
// permissions by hand.
package intents;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.List;

public final class PermissionIntents {
    /** The app's own settings page, whatever the permissions. */
    public static Intent getSettingsIntent(Activity activity, List<String> permissions) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
    }
}
