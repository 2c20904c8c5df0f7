/*
 * Is one callback whose kind picks its action. Kind 0 starts DetailActivity from a MapActivity and
 * puts the QuakeInfo payload in the "data" extra. Kind 1 removes the payload Runnable from a
 * HandlerScheduler's handler, and any other kind unlocks a Mutex with the payload as owner. For
 * kinds other than 0, the argument is cast to Throwable but its value is not used.
 */
package app.ui

import android.content.Intent
import com.alritor.earthquake.DetailActivity
import com.alritor.earthquake.MapActivity
import dispatch.HandlerScheduler
import model.QuakeInfo
import kotlinx.coroutines.sync.Mutex

class MapMarkerHandler(private val kind: Int, private val owner: Any, private val payload: Any?) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val activity = owner as MapActivity
                val info = payload as QuakeInfo
                val intent = Intent(activity, DetailActivity::class.java)
                intent.putExtra("data", info)
                activity.startActivity(intent)
            }

            else -> handleThrowable(value as Throwable?)
        }
    }

    private fun handleThrowable(e: Throwable?) {
        when (kind) {
            1 -> (owner as HandlerScheduler).handler.removeCallbacks(payload as Runnable)
            else -> (owner as Mutex).unlock(payload)
        }
    }

}
