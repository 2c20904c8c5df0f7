package dispatch

import android.os.Handler

/**
 * Schedules work on an Android Handler; MapMarkerHandler kind 1 takes back what it scheduled.
 */
class HandlerScheduler(@JvmField val handler: Handler)
