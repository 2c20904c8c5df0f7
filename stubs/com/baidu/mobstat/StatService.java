// Stand-in for Baidu's analytics SDK (com.baidu.mobstat), a service not rebuilt here: it sends nothing and keeps
// what the app tells it.
package com.baidu.mobstat;

import android.content.Context;

public final class StatService {
    public static boolean appListEnabled = true;
    public static boolean authorized = true;
    public static boolean started;
    /** The screen between onResume and onPause, if any. */
    public static Context resumed;

    public static void enableAppList(Context context, boolean enabled) {
        appListEnabled = enabled;
    }

    public static void setAuthorizedState(Context context, boolean state) {
        authorized = state;
    }

    public static void start(Context context) {
        started = true;
    }

    public static void onResume(Context context) {
        resumed = context;
    }

    public static void onPause(Context context) {
        if (resumed == context) resumed = null;
    }
}
