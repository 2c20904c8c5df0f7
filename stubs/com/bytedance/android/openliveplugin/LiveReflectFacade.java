// Stand-in for the Douyin live plugin (com.bytedance.android.openliveplugin), a host program not rebuilt here: no
// plugin is loaded; the start is recorded and reported as finished.
package com.bytedance.android.openliveplugin;

import android.app.Application;

import com.bytedance.android.live.base.api.ILiveHostContextParam;
import com.bytedance.android.live.base.api.ILiveInitCallback;

public final class LiveReflectFacade {
    public static ILiveHostContextParam.Builder startedWith;

    public static void initLiveInPlugin(Application context, String appId, ILiveHostContextParam.Builder builder,
            boolean runInLiveProcess, ILiveInitCallback callback) {
        startedWith = builder;
        callback.onLiveInitFinish();
    }
}
