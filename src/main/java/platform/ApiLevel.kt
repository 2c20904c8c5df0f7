/*
 * Reads SDK_INT by reflection once, so this code also loads off Android.
 */
package platform

/**
 * The Android API level, or null where this doesn't run on Android.
 */
object ApiLevel {
    @JvmField
    val value: Int? = try {
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }
}
