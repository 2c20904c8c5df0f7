/*
 * Serializable RandomSource subclass; RandomSource holds one shared instance as zero.
 */
package random;

import java.io.Serializable;

public final class SerializableInt extends RandomSource implements Serializable {
    public SerializableInt(int i) {
    }
}
