/*
 * Runs as a no-argument callback from MainActivity: kind 0 opens SettingActivity, and any other
 * kind opens MapActivity carrying the view model's current quake list.
 */
package app.ui

import android.content.Intent
import android.os.Bundle
import com.alritor.earthquake.MainActivity
import com.alritor.earthquake.MapActivity
import com.alritor.earthquake.SettingActivity
import java.io.Serializable

internal class ActivityLauncher(activity: MainActivity, kind: Int) : Function0<Unit> {
    private val kind: Int = kind
    private val activity: MainActivity = activity

    override fun invoke() {
        when (kind) {
            0 -> activity.startActivity(Intent(activity, SettingActivity::class.java))
            else -> {
                val intent = Intent(activity, MapActivity::class.java)
                // quakeList.value must be Serializable, or this cast throws.
                val bundle = Bundle().apply { putSerializable("data", activity.dzViewModel.quakeList.value as Serializable) }
                // The list reaches MapActivity under the data extra of the bundle.
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
        }
    }
}
