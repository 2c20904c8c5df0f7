/*
 * Methods exposed to page JavaScript in WebActivity's WebView: the page can close the activity,
 * open a URL in an external app, or show a short toast. These calls arrive on a WebView background
 * thread, so the UI work is posted with runOnUiThread.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import c0.h_2;

import com.alritor.earthquake.WebActivity;

public final class WebJsBridge {
    public final WebActivity activity;

    public WebJsBridge(WebActivity activity, Context context) {
        h_2.s(context, "mContext");
        this.activity = activity;
    }

    @JavascriptInterface
    public final void goback() {
        activity.finish();
    }

    @JavascriptInterface
    public final void openUrl(String url) {
        h_2.s(url, "url");
        activity.runOnUiThread(() -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))));
    }

    @JavascriptInterface
    public final void showToast(String msg) {
        h_2.s(msg, "msg");
        activity.runOnUiThread(() -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }
}
