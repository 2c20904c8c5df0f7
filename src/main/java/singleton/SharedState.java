/*
 * Lazily creates one shared instance with double-checked locking; volatile makes the constructed
 * object visible to threads that skip the lock.
 */
package singleton;

public final class SharedState {
    public static volatile SharedState instance;

    public int value;

    public static SharedState getInstance() {
        if (instance == null) {
            synchronized (SharedState.class) {
                if (instance == null) {
                    instance = new SharedState();
                }
            }
        }
        return instance;
    }
}
