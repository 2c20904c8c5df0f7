// Stand-in for the Douyin live plugin's host API (com.bytedance.android.live.base.api), a host program not rebuilt
// here: told how the plugin's start went.
package com.bytedance.android.live.base.api;

public interface ILiveInitCallback {
    void onLiveInitFinish();

    void onLiveInitFailed(String message);
}
