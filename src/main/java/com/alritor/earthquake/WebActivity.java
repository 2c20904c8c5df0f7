/*
 * Shows a WebView that loads a URL taken from the launching intent, offers the page a JavaScript
 * bridge named jmtq, and sends the system night mode to the page through its setNight function.
 * onCreate must run first because it binds webView and errorLayout from the layout, and every
 * other method ends in a throw while webView is still null. The back key walks the WebView history
 * before it finishes the activity.
 */
package com.alritor.earthquake;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import c0.h_2;

import app.ui.ProgressChromeClient;
import app.ui.WebActivityClickListener;
import app.ui.WebActivityClient;
import app.ui.WebJsBridge;

@StabilityInferred(parameters = 0)
public final class WebActivity extends Activity {
  public static final int $stable = 0;
  public static final int initialState = 0;

  public WebView webView;

  public FrameLayout errorLayout;

  public String url = "";
  public String jbValue = "";

  public final WebActivityClient webViewClient = new WebActivityClient(this);

  public final ProgressChromeClient webChromeClient;

  public WebActivity() {
    this.webChromeClient = new ProgressChromeClient(this);
  }

  // Tells the loaded page whether night mode is on
  public final void setNightMode(boolean isNightMode) {
    WebView webView = this.webView;
    if (webView == null) {
      h_2.h0("webView");
      throw null;
    }
    // A boolean joins a string as true or false, giving setNight(true) or setNight(false), and the
    // null callback means any return value is dropped.
    webView.evaluateJavascript("setNight(" + isNightMode + ')', null);
  }

  @Override
  public final void onBackPressed() {
    WebView webView = this.webView;
    if (webView == null) {
      h_2.h0("webView");
      throw null;
    }
    // The back key first steps back through the page history and only finishes the activity when
    // there is nothing left to go back to.
    if (webView.canGoBack()) {
      WebView webView2 = this.webView;
      if (webView2 != null) {
        webView2.goBack();
        return;
      } else {
        h_2.h0("webView");
        throw null;
      }
    }
    finish();
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    h_2.s(newConfig, "newConfig");
    super.onConfigurationChanged(newConfig);
    // Masking with 48 (UI_MODE_NIGHT_MASK) leaves 0 for undefined, 16 for not night and 32 for
    // night, so only 32 turns night mode on and any other result leaves the page as it is.
    int i = newConfig.uiMode & 48;
    if (i == 0) {
      setNightMode(false);
    } else if (i == 16) {
      setNightMode(false);
    } else if (i == 32) {
      setNightMode(true);
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_web);
    View viewFindViewById = findViewById(R.id.web);
    h_2.r(viewFindViewById, "findViewById(R.id.web)");
    this.webView = (WebView) viewFindViewById;
    View viewFindViewById2 = findViewById(R.id.errorLayout);
    h_2.r(viewFindViewById2, "findViewById(R.id.errorLayout)");
    this.errorLayout = (FrameLayout) viewFindViewById2;
    WebView webView = this.webView;
    if (webView == null) {
      h_2.h0("webView");
      throw null;
    }
    WebSettings settings = webView.getSettings();
    h_2.r(settings, "webView.settings");
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setAllowUniversalAccessFromFileURLs(true);
    settings.setAllowFileAccess(true);
    settings.setDomStorageEnabled(true);
    WebView webView2 = this.webView;
    if (webView2 == null) {
      h_2.h0("webView");
      throw null;
    }
    // 2 is LAYER_TYPE_HARDWARE, and mixed content mode 0 lets an https page load http content.
    webView2.setLayerType(2, null);
    settings.setMixedContentMode(0);
    WebView webView3 = this.webView;
    if (webView3 == null) {
      h_2.h0("webView");
      throw null;
    }
    webView3.setWebViewClient(this.webViewClient);
    WebView webView4 = this.webView;
    if (webView4 == null) {
      h_2.h0("webView");
      throw null;
    }
    webView4.setWebChromeClient(this.webChromeClient);
    WebView webView5 = this.webView;
    if (webView5 == null) {
      h_2.h0("webView");
      throw null;
    }
    // The bridge gets this activity twice, and pages reach it under the name jmtq.
    webView5.addJavascriptInterface(new WebJsBridge(this, this), "jmtq");
    // This static switch turns on remote debugging for every WebView in the process, not only this
    // one.
    WebView.setWebContentsDebuggingEnabled(true);
    String stringExtra = getIntent().getStringExtra("type");
    if (stringExtra == null) {
      stringExtra = "";
    }
    String stringExtra2 = getIntent().getStringExtra("url");
    // String.valueOf turns a missing extra into the text "null", so url and jbValue are never
    // null, and a launch without a url loads the string "null".
    this.url = String.valueOf(stringExtra2);
    this.jbValue = String.valueOf(getIntent().getStringExtra("jb"));
    // Only the exact type "feedback" hides both buttons (8 is View.GONE), and a missing type was
    // turned into an empty string, so it never matches.
    if (TextUtils.equals("feedback", stringExtra)) {
      ((TextView) findViewById(R.id.writeTextView)).setVisibility(8);
      ((TextView) findViewById(R.id.logImageView)).setVisibility(8);
    }
    WebView webView6 = this.webView;
    if (webView6 == null) {
      h_2.h0("webView");
      throw null;
    }
    // Loading starts only after both clients and the bridge are set, so the first load's callbacks
    // and script calls reach them.
    webView6.loadUrl(this.url);
    FrameLayout frameLayout = this.errorLayout;
    if (frameLayout == null) {
      h_2.h0("errorLayout");
      throw null;
    }
    // One listener class serves the error layout and both buttons, told apart by 0, 1 and 2, and
    // the buttons get listeners even when the feedback type has hidden them.
    frameLayout.setOnClickListener(new WebActivityClickListener(this, 0));
    ((TextView) findViewById(R.id.writeTextView)).setOnClickListener(new WebActivityClickListener(this, 1));
    ((TextView) findViewById(R.id.logImageView)).setOnClickListener(new WebActivityClickListener(this, 2));
  }
}
