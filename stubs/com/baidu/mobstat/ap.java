// Replacement for the device-id storage of Baidu's analytics SDK (its served jar has other classes under these
// names): the current record, kept in the app's preferences.
package com.baidu.mobstat;

import android.content.Context;
import android.content.SharedPreferences;

public final class ap {
    private final SharedPreferences prefs;

    public ap(Context context) {
        prefs = context.getSharedPreferences("mtj_cuid", Context.MODE_PRIVATE);
    }

    String read() {
        return prefs.getString("record", null);
    }

    void write(String record, boolean commit) {
        SharedPreferences.Editor editor = prefs.edit().putString("record", record);
        if (commit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
