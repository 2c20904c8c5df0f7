/*
 * WebViewClient for WebActivity that ties page events to the activity's state. A finished page
 * syncs the activity's night mode with the system uiMode. Failed main-frame loads, whether network
 * errors or HTTP 404/500 responses, blank the WebView and show errorLayout, which
 * WebActivityClickListener hides again on retry. URLs passing either of two l.q0 checks load in
 * the WebView, while tel: and weixin: links go to external apps and all other schemes are blocked.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import c0.h_2;

import com.alritor.earthquake.WebActivity;

import m1.l;

public final class WebActivityClient extends WebViewClient {
    public final WebActivity activity;

    public WebActivityClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        int i = WebActivity.initialState;
        WebActivity activity = this.activity;
        activity.getClass();
        // Any exception here is swallowed, leaving the night mode as it was.
        try {
            // Masks uiMode with UI_MODE_NIGHT_MASK (48): 0 is undefined and 16 is night-no, both
            // giving day mode, while 32 is night-yes. For example uiMode 33 & 48 = 32 turns night
            // mode on; 48 matches no branch and changes nothing.
            int i2 = activity.getResources().getConfiguration().uiMode & 48;
            if (i2 != 0) {
                if (i2 != 16) {
                    if (i2 == 32) {
                        activity.setNightMode(true);
                    }
                } else {
                    activity.setNightMode(false);
                }
            } else {
                activity.setNightMode(false);
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        h_2.s(view, "view");
        h_2.s(request, "request");
        h_2.s(error, "error");
        super.onReceivedError(view, request, error);
        // Subresource failures, such as one image, are ignored so a single broken asset does not
        // replace the page.
        if (request.isForMainFrame()) {
            WebActivity activity = this.activity;
            if (activity.errorLayout != null) {
                // Loading about:blank clears the WebView's own error page before errorLayout is
                // shown.
                view.loadUrl("about:blank");
                View view2 = activity.errorLayout;
                if (view2 != null) {
					view2.setVisibility(View.VISIBLE);
					return;
				} else {
					h_2.h0("errorLayout");
					throw null;
				}
            }
            // With errorLayout null the WebView is left as it is, and the method ends in h_2.h0
            // and throw null.
            h_2.h0("errorLayout");
            throw null;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        h_2.s(view, "view");
        h_2.s(request, "request");
        h_2.s(errorResponse, "errorResponse");
        super.onReceivedHttpError(view, request, errorResponse);
        int statusCode = errorResponse.getStatusCode();
        // Only 404 and 500 count; a main-frame 403 or 503, for instance, leaves the server's page
        // showing.
        if (404 != statusCode && 500 != statusCode) {
            return;
        }
        if (!request.isForMainFrame()) {
            String path = request.getUrl().getPath();
            h_2.p(path);
            if (path.endsWith("/favicon.ico")) {
                return;
            }
        }
        // Only a main-frame request reaches the error screen; other subresource errors fall
        // through with no effect.
        if (request.isForMainFrame()) {
            WebActivity activity = this.activity;
            if (activity.errorLayout != null) {
                view.loadUrl("about:blank");
                View view2 = activity.errorLayout;
                if (view2 != null) {
					view2.setVisibility(View.VISIBLE);
					return;
				} else {
					h_2.h0("errorLayout");
					throw null;
				}
            }
            h_2.h0("errorLayout");
            throw null;
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        h_2.s(view, "view");
        h_2.s(request, "request");
        String url = request.getUrl().toString();
        h_2.r(url, "request.url.toString()");
        if (!l.q0(url, "http://", false) && !l.q0(url, "https", false)) {
            int i = WebActivity.initialState;
            this.activity.getClass();
            if (l.q0(url, "tel:", false)) {
                // ACTION_DIAL fills in the number without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                // FLAG_ACTIVITY_NEW_TASK starts the target app in a task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } else if (l.q0(url, "weixin://", false)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            }
            // Every other non-web scheme is consumed here as well: returning true keeps the
            // WebView from loading it, even when no intent was sent.
            return true;
        }
        return false;
    }
}
