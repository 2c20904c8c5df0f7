package random;

import platform.ApiLevel;
import platformrandom.SystemRandomProvider;

public abstract class RandomSource {

    public static final SerializableInt zero = new SerializableInt(0);

    /**
     * The provider is chosen once, when the class loads, and is shared by all callers afterwards.
     */
    public static final RandomProvider randomSource;
    static {
        Integer value = ApiLevel.value;
        // an unknown or recent API level uses the platform provider
        randomSource = (value == null || value >= 34) ? new SystemRandomProvider() : new ThreadSafeRandom();
    }
}
