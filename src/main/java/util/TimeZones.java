/*
 * One GMT TimeZone, looked up once when the class loads.
 */
package util;

import java.util.TimeZone;

public final class TimeZones {
    public static final TimeZone GMT = TimeZone.getTimeZone("GMT");
}
