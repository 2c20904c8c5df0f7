// Stand-in for the Douyin live plugin (com.bytedance.android.openliveplugin), a host program not rebuilt here:
// the listeners that hear how the plugin's start went, through the one shared callback.
package com.bytedance.android.openliveplugin;

import com.bytedance.android.live.base.api.ILiveInitCallback;

import java.util.ArrayList;
import java.util.List;

public final class LivePluginHelper {
    static final List<ILiveInitCallback> listeners = new ArrayList<>();
    public static boolean stopAppLogOnEnterBackground;

    public static void addInitListener(ILiveInitCallback listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public static boolean getStopAppLogOnEnterBackground() {
        return stopAppLogOnEnterBackground;
    }

    public enum LiveInitCallback implements ILiveInitCallback {
        INSTANCE;

        @Override
        public void onLiveInitFinish() {
            for (ILiveInitCallback listener : new ArrayList<>(listeners)) listener.onLiveInitFinish();
        }

        @Override
        public void onLiveInitFailed(String message) {
            for (ILiveInitCallback listener : new ArrayList<>(listeners)) listener.onLiveInitFailed(message);
        }
    }
}
