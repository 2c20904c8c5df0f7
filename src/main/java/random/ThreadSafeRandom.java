/*
 * Returns a per-thread Random from a kind-0 ThreadLocalValue, so threads never share one instance.
 */
package random;

import java.util.Random;

public final class ThreadSafeRandom extends RandomProvider {

    public final ThreadLocalValue randomHolder = new ThreadLocalValue(0);

    @Override
    public final Random getRandom() {
        Object value = randomHolder.get();
        return (Random) value;
    }
}
