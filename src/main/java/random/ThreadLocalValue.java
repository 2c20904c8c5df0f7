/*
 * Gives each thread its own lazily made value chosen by kind: 0 yields a Random, and any other
 * kind yields a strict US-locale GMT date formatter, which must not be shared across threads.
 */
package random;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

import util.TimeZones;

public final class ThreadLocalValue extends ThreadLocal {

    public final int kind;

    public ThreadLocalValue(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return new Random();
            case 1:
            // Kind 1 and every unknown kind fall through to the formatter; non-lenient parsing
            // rejects out-of-range fields instead of rolling them over.
            default: {
                DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                format.setLenient(false);
                format.setTimeZone(TimeZones.GMT);
                return format;
            }
        }
    }
}
