/*
 * A plain mutable record whose strings start empty rather than null.
 */
package model;

import java.io.Serializable;

/**
 * One quake report, or one notice (index and text), as the screens show it. It travels in Intents and Bundles.
 */
public final class QuakeInfo implements Serializable {
    /** As the report gives it, such as "4.5" or "5". */
    public String magnitude = "";
    /** The colour (ARGB) of the magnitude band, for the badge and the magnitude. */
    public int colorArgb;
    public String location = "";
    public boolean isToday;
    public String depth = "";
    public String time = "";
    /** Such as " 3天前", or empty. */
    public String timeSuffix = "";
    /**
     * Both default to 0.0, which is also a real position, so unset coordinates can't be told apart
     * by value.
     */
    public double latitude;
    public double longitude;
    /** In km, or -1 when either position is unknown. */
    public double distance = -1.0;
    /** The colour (ARGB) of the distance: red, blue, gray, or transparent when unknown. */
    public int color;
    public String index = "";
    public String text = "";
}
