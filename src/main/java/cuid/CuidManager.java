/*
 * Resolves the cuid string once per process and caches the record it comes from. getCuid builds a
 * single CuidManager and, on the first call, runs resolveInfo. That method reads a stored record,
 * falls back to a libcuid.so file or loadInfo, and creates a new record with store.b when nothing
 * is found. Each successful path queues a SaveInfoTask on a one-thread executor that writes the
 * record back and releases the store, and getCuid returns the record's k() value. Both lazy fields
 * use double-checked locking on aq.class.
 */
package cuid;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobstat.ak;
import com.baidu.mobstat.ap;
import com.baidu.mobstat.aq;
import com.baidu.mobstat.at;
import com.baidu.mobstat.au;
import com.baidu.mobstat.av;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CuidManager {
    @Nullable
    public static volatile CuidManager instance;
    /**
     * Set by the first successful getCuid call. If resolveInfo throws, it stays null, so the next
     * call tries again.
     */
    @Nullable
    public static volatile av.a_2 cachedInfo;

    @NonNull
    public final Context context;
    @NonNull
    public final av store;
    @NonNull
    public final au provider;
    @NonNull
    public final ThreadPoolExecutor executor;

    @NonNull
    public static String getCuid(@NonNull Context context) {
        // The volatile read skips locking after the first resolve, and the second check inside the
        // lock stops two threads from both running resolveInfo.
        if (cachedInfo == null) {
            synchronized(aq.class) {
                if (cachedInfo == null) {
                    SystemClock.uptimeMillis();
                    cachedInfo = getInstance(context).resolveInfo();
                    SystemClock.uptimeMillis();
                }
            }
        }

        return getInstance(context).resolveCuid();
    }

    @NonNull
    private static CuidManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized(aq.class) {
                if (instance == null) {
                    instance = new CuidManager(context);
                }
            }
        }

        return instance;
    }

    public CuidManager(@NonNull Context context) {
        // Zero core threads, at most one thread and an unbounded queue, so save tasks run one at a
        // time in submission order and the thread ends once the queue is empty.
        this.executor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        // Keeping the application context means the process-wide instance holds no Activity.
        this.context = context.getApplicationContext();
        ak helper = new ak();
        ap storage = new ap(this.context);
        this.store = new av(this.context, storage, helper);
        this.provider = new au(this.context, helper);
    }

    @NonNull
    public av.a_2 resolveInfo() {
        av.a_2 cuidV270Info = null;
        // store.c() pairs with the store.d() call in the catch below whenever anything fails
        // before a task is queued.
        this.store.c();

        // on success the store is released by the queued SaveInfoTask
        try {
            cuidV270Info = this.store.a();
            if (cuidV270Info == null) {
                // When the store has no record, a libcuid.so file in the app's files directory is
                // read and, if it parses, converted through store.a.
                File cuidFile = new File(this.context.getFilesDir(), "libcuid.so");
                if (cuidFile.exists()) {
                    aq cuidV113Info = aq.b(at.a(cuidFile));
                    if (cuidV113Info != null) {
                        cuidV270Info = this.store.a(cuidV113Info);
                    }
                }
            }

            // When the stored record passes these checks, a record is looked up for its a() value
            // or newly created, marked with a(false), and given the old record's k() value through
            // a(String).
            if (cuidV270Info != null && cuidV270Info.d() && !TextUtils.isEmpty(cuidV270Info.e()) && !TextUtils.equals(cuidV270Info.e(), av.b())) {
                av.a_2 info = this.loadInfo(cuidV270Info.a());
                if (info == null) {
                    info = this.store.b(null);
                }

                info.a(false);
                info.a(cuidV270Info.k());
                synchronized(this) {
                    this.executor.execute(new SaveInfoTask(this, info));
                }

                return info;
            } else {
                // Otherwise the order is: the record already found, then loadInfo with no id, then
                // a new record from store.b(null).
                if (cuidV270Info == null) {
                    cuidV270Info = this.loadInfo(null);
                }

                if (cuidV270Info == null) {
                    cuidV270Info = this.store.b(null);
                }

                synchronized(this) {
                    this.executor.execute(new SaveInfoTask(this, cuidV270Info));
                }

                return cuidV270Info;
            }
        } catch (Throwable error) {
            this.store.d();
            throw error;
        }
    }

    @NonNull
    private String resolveCuid() {
        return cachedInfo.k();
    }

    @Nullable
    public av.a_2 loadInfo(@Nullable String androidId) {
        // Example: with androidId null and a provider record whose a is also null,
        // TextUtils.equals gives true, so nothing is converted and null is returned.
        av.a_2 cuidInfo = this.store.c(androidId);
        if (cuidInfo == null) {
            aq cuidV113Info = this.provider.a((String) null);
            if (cuidV113Info != null && !TextUtils.equals(androidId, cuidV113Info.a)) {
                cuidInfo = this.store.a(cuidV113Info);
            }
        }

        return cuidInfo;
    }

    public static void saveInfo(@NonNull CuidManager manager, @Nullable av.a_2 cuidV270Info) {
        if (cuidV270Info == null) {
            throw new NullPointerException("cuidV270Info should not be null");
        } else {
            aq cuidV113Info = cuidV270Info.i();
            // h() runs only for a record that fails the same d() and e() check resolveInfo uses.
            if (!cuidV270Info.d() || TextUtils.isEmpty(cuidV270Info.e())) {
                cuidV270Info.h();
            }

            manager.store.a(cuidV270Info, true, false);
            manager.provider.a(cuidV113Info);
            manager.store.a(cuidV270Info);
        }
    }

}
