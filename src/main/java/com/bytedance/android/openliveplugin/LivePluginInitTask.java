/*
 * Starts the live plugin's initialization as a Runnable. When run, it registers the caller's
 * callback with LivePluginHelper and, if that helper asks for it, adds a stop_applog_on_background
 * extra to the builder. It then passes the context, app id, builder and process flag to
 * LiveReflectFacade.
 */
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.HashMap;
import java.util.Map;

class LivePluginInitTask implements Runnable{
    private final ILiveInitCallback liveInitCallback;
    private final ILiveHostContextParam.Builder builder;
    private final Application context;
    private final String appId;
    private final boolean runInLiveProcess;

    public LivePluginInitTask(
        final ILiveInitCallback liveInitCallback,
        final ILiveHostContextParam.Builder builder,
        final Application context,
        final String appId,
        final boolean runInLiveProcess) {

        this.liveInitCallback = liveInitCallback;
        this.builder = builder;
        this.context = context;
        this.appId = appId;
        this.runInLiveProcess = runInLiveProcess;
    }

    @Override
    public void run() {
        // This is registered before the init call below, so the listener is already in place when
        // initialization starts.
        LivePluginHelper.addInitListener(liveInitCallback);

        if (LivePluginHelper.getStopAppLogOnEnterBackground()) {
            Map<String, String> json = new HashMap<>();
            json.put("stop_applog_on_background", "1");

            // The extra is added before the builder is passed on at the end of run, so it is part
            // of the params the init receives.
            builder.addHostInitExtra(json);
        }

        // The helper's shared callback is passed here. The caller's own callback was added as a
        // listener above instead of being passed directly.
        LiveReflectFacade.initLiveInPlugin(context, appId, builder, runInLiveProcess, LivePluginHelper.LiveInitCallback.INSTANCE);
    }
}
