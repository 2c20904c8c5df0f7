/*
 * Hands each caller the ThreadLocalRandom of its own thread, which belongs to that thread only.
 */
package platformrandom;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import random.RandomProvider;

/**
 * The platform's own per-thread Random.
 */
public final class SystemRandomProvider extends RandomProvider {
    @Override
    public final Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
