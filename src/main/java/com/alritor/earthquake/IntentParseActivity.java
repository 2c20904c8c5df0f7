/*
 * Handles incoming intents after a 50 ms delay: first creation and every later intent post the
 * same DelayedActivityTask, built with 7, on one Handler.
 */
package com.alritor.earthquake;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ui.DelayedActivityTask;
import c0.h_2;

@StabilityInferred(parameters = 0)
public final class IntentParseActivity extends Activity {
  public static final int $stable = 0;

  /**
   * The no-argument Handler uses the looper of the thread that constructs the activity, so the
   * task runs on that same thread.
   */
  public final Handler handler = new Handler();

  public boolean pendingParse;

  public final DelayedActivityTask parseRunnable = new DelayedActivityTask(this, 7);

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.handler.postDelayed(this.parseRunnable, 50L);
  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // postDelayed never removes an earlier pending post, so a new intent arriving within 50 ms of
    // the last one makes the task run twice.
    this.handler.postDelayed(this.parseRunnable, 50L);
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    h_2.s(newConfig, "newConfig");
  }
}
