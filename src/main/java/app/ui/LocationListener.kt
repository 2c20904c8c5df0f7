/*
 * Stores each location fix in MainActivity's shared latitude and longitude, and loads the quake
 * list on the first fix only.
 */
package app.ui

import com.alritor.earthquake.MainActivity
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

/**
 * Keeps the user's position for the distances. The first fix loads the quake list, which nothing else loads while
 * the permission is held.
 */
class LocationListener(private val activity: MainActivity) : AMapLocationListener {
    /**
     * The flag belongs to this instance: a new listener loads once more on its own first fix.
     */
    private var loaded = false

    override fun onLocationChanged(location: AMapLocation) {
        MainActivity.latitude = location.latitude
        MainActivity.longitude = location.longitude
        if (!loaded) {
            loaded = true
            activity.dzViewModel.loadData()
        }
    }
}
