/*
 * Runs CuidManager.saveInfo on the manager's executor and calls store.d() in finally, so the store
 * is released even when saving throws.
 */
package cuid;

import androidx.annotation.NonNull;

import com.baidu.mobstat.av;

public final class SaveInfoTask implements Runnable {
    @NonNull
    public final CuidManager owner;
    @NonNull
    public final av.a_2 info;

    public SaveInfoTask(@NonNull CuidManager owner, @NonNull av.a_2 info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void run() {
        try {
            CuidManager.saveInfo(this.owner, this.info);
        } finally {
            this.owner.store.d();
        }
    }
}
