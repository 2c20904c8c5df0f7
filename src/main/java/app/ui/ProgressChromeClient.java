/*
 * Watches page load progress in WebActivity. When a page reports 100, and the activity's jbValue
 * is non-empty, it schedules a DelayedActivityTask built with the activity and 10 to run one
 * second later on the current thread's looper.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import c0.h_2;

import com.alritor.earthquake.WebActivity;

public final class ProgressChromeClient extends WebChromeClient {
    public static final int initialState;
    public final WebActivity activity;

    static {
        initialState = 0;
    }

    public ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        WebActivity activity = this.activity;
        super.onProgressChanged(view, newProgress);
        // Each callback with 100 schedules a separate task; nothing here cancels earlier ones.
        if (newProgress == 100) {
            // Any exception while scheduling is printed and dropped, leaving the page unaffected.
            try {
                // TextUtils.isEmpty treats null and "" alike, so a missing jbValue skips
                // scheduling.
                if (!TextUtils.isEmpty(activity.jbValue)) {
                    Looper myLooper = Looper.myLooper();
                    h_2.p(myLooper);
                    new Handler(myLooper).postDelayed(new DelayedActivityTask(activity, 10), 1000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
