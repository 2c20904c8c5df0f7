/*
 * A Runnable that does one of two jobs on the object it was given, chosen by kind; target must be
 * an IntentParseActivity for kind 7 and a WebActivity for any other kind.
 */
package app.ui;

import android.content.Intent;

import com.alritor.earthquake.IntentParseActivity;
import com.alritor.earthquake.WebActivity;
import com.alritor.earthquake.WelcomeActivity;

/**
 * The app's own delayed tasks. Kind 7 hands IntentParseActivity's extras, such as type and title, on to the launcher
 * and closes it; kind 10 runs WebActivity's jb script in the loaded page.
 */
public final class DelayedActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedActivityTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 7) {
            IntentParseActivity activity = (IntentParseActivity) target;
            activity.startActivity(new Intent(activity, WelcomeActivity.class).putExtras(activity.getIntent()));
            activity.finish();
        } else {
            // Every kind other than 7 lands here, so the cast fails for a target that is not a
            // WebActivity.
            WebActivity activity = (WebActivity) target;
            // The null callback drops whatever the script returns.
            activity.webView.evaluateJavascript(activity.jbValue, null);
        }
    }
}
