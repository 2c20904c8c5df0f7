/*
 * Publishes the Application through a static field when the process starts and passes false to
 * StatService's app-list and authorized-state switches.
 */
package com.alritor.earthquake;

import android.app.Application;

import androidx.compose.runtime.internal.StabilityInferred;

import com.baidu.mobstat.StatService;

@StabilityInferred(parameters = 0)
public final class GlobalApplication extends Application {
    public static Application instance ;
    @Override
    public final void onCreate() {
        super.onCreate();
        // instance stays null until this line runs, so code that reads it earlier gets null.
        instance = this;
        StatService.enableAppList(this, false);
        StatService.setAuthorizedState(this, false);
    }
}
