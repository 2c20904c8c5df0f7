// Replacement for the v2.7.0 device-id store of Baidu's analytics SDK (its served jar has other classes under these
// names): builds, keeps and reads the record; c() and d() take and give back the store, from any thread.
package com.baidu.mobstat;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.Semaphore;

public final class av {
    private static final String VERSION = "2.7.0";
    private final ap storage;
    private final ak helper;
    private final Semaphore busy = new Semaphore(1);
    private a_2 latest;

    public av(Context context, ap storage, ak helper) {
        this.storage = storage;
        this.helper = helper;
    }

    /** The version that current records carry. */
    public static String b() {
        return VERSION;
    }

    public void c() {
        busy.acquireUninterruptibly();
    }

    public void d() {
        busy.release();
    }

    /** The record kept last, or null. */
    public a_2 a() {
        return latest != null ? latest : a_2.parse(storage.read());
    }

    /** A record carried over from an old one; saving brings it to the current version. */
    public a_2 a(aq old) {
        return new a_2(old.a, old.cuid, "", false);
    }

    /** A new record with a new id. */
    public a_2 b(String androidId) {
        return new a_2(androidId, helper.newId(), VERSION, true);
    }

    /** The kept record when it was made for this Android ID, or null. */
    public a_2 c(String androidId) {
        a_2 kept = a();
        return kept != null && TextUtils.equals(kept.androidId, androidId) ? kept : null;
    }

    /** Writes the record, unless keepExisting and a record is kept already. */
    public boolean a(a_2 info, boolean commit, boolean keepExisting) {
        if (keepExisting && storage.read() != null) return false;
        storage.write(info.toString(), commit);
        return true;
    }

    /** Keeps the record in memory, for a() to give back. */
    public void a(a_2 info) {
        latest = info;
    }

    public static final class a_2 {
        private final String androidId;
        private String cuid;
        private String version;
        private boolean current;

        a_2(String androidId, String cuid, String version, boolean current) {
            this.androidId = androidId;
            this.cuid = cuid;
            this.version = version;
            this.current = current;
        }

        static a_2 parse(String text) {
            if (text == null) return null;
            try {
                JSONObject json = new JSONObject(text);
                return new a_2(json.optString("androidId", null), json.getString("cuid"),
                        json.optString("version"), json.optBoolean("current"));
            } catch (JSONException e) {
                return null;
            }
        }

        public boolean d() { return current; }

        public String e() { return version; }

        public String a() { return androidId; }

        public void a(boolean current) { this.current = current; }

        public void a(String cuid) { this.cuid = cuid; }

        public String k() { return cuid; }

        public aq i() { return new aq(androidId, cuid); }

        /** Brings the record to the current version. */
        public void h() {
            version = VERSION;
            current = true;
        }

        @Override
        public String toString() {
            try {
                return new JSONObject().put("androidId", androidId).put("cuid", cuid).put("version", version)
                        .put("current", current).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
