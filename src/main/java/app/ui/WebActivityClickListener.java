/*
 * Click handler for WebActivity's buttons, chosen by action. Actions 0 and 1 reload activity.url
 * in the activity's WebView, and 0 also hides the errorLayout that WebActivityClient shows after a
 * main-frame failure. Any other action hands the same URL to an external app through ACTION_VIEW.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import c0.h_2;

import com.alritor.earthquake.WebActivity;

public final class WebActivityClickListener implements View.OnClickListener {
    public final int action;
    public final WebActivity activity;

    public WebActivityClickListener(WebActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View onClick) {
        switch (action) {
            case 0: {
                // 重新加载
                int i = WebActivity.initialState;
                h_2.s(activity, "this$0");
                WebView webView = activity.webView;
                // A null webView ends in h_2.h0 and throw null, so the reload never runs.
                if (webView == null) {
                    h_2.h0("webView");
                    throw null;
                }
                // The reload is requested before the errorLayout check, so a null errorLayout
                // still leaves the page loading.
                webView.loadUrl(activity.url);
                View view = activity.errorLayout;
                if (view == null) {
                    h_2.h0("errorLayout");
                    throw null;
                }
                // GONE also frees the space the layout took.
                view.setVisibility(View.GONE);
                return;
            }
            case 1: {
                // 重新加载
                int i = WebActivity.initialState;
                h_2.s(activity, "this$0");
                WebView webView = activity.webView;
                if (webView == null) {
                    h_2.h0("webView");
                    throw null;
                }
                // The errorLayout is left untouched here; if it is visible, it stays visible.
                webView.loadUrl(activity.url);
                return;
            }
            default: {
                // 外部调起浏览器
                int i = WebActivity.initialState;
                h_2.s(activity, "this$0");
                String URL = activity.url;
                // ActivityNotFoundException when no app handles the URI, or a null url failing in
                // Uri.parse, is printed and swallowed, so the click cannot crash the activity.
                try {
                    Intent intent = new Intent();
                    intent.setAction(intent.ACTION_VIEW);
                    Uri uri = Uri.parse(URL);
                    intent.setData(uri);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
