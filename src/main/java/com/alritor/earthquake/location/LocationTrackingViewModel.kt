/*
 * Bridges an AMap location client to a map's LocationSource: startTracking asks for a fix every
 * 2000 ms, each fix replaces state with a new MapState and is handed on in viewModelScope, and the
 * map attaches its listener through activate and drops it through deactivate.
 */
package com.alritor.earthquake.location

import androidx.lifecycle.viewModelScope
import app.map.MapProperties
import app.map.MapUiSettings
import com.alritor.earthquake.GlobalApplication
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.LocationSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import location.flow.LocationUpdateContinuation
import location.flow.MapState
import location.flow.TaskCallbackFunction

/**
 * The map's my-location layer: tracks the user's position and hands each fix to the map, keeping the latest in
 * state.
 */
class LocationTrackingViewModel : BaseViewModel(), LocationSource, AMapLocationListener {
    val state = MutableStateFlow(MapState(null, false, false, null, MapProperties(), MapUiSettings()))
    var locationChangedListener: LocationSource.OnLocationChangedListener? = null
    private var client: AMapLocationClient? = null

    fun startTracking() {
        val client = AMapLocationClient(GlobalApplication.instance)
        this.client = client
        client.setLocationListener(this)
        client.setLocationOption(AMapLocationClientOption().setInterval(2000))
        // From here on, fixes arrive at onLocationChanged until stopTracking destroys the client.
        client.startLocation()
    }

    fun stopTracking() {
        // The ?. call makes stopping before any start do nothing.
        client?.onDestroy()
    }

    override fun activate(listener: LocationSource.OnLocationChangedListener) {
        locationChangedListener = listener
    }

    override fun deactivate() {
        locationChangedListener = null
    }

    override fun onLocationChanged(location: AMapLocation) {
        // The new MapState is built from this fix and the old state, so collectors of state see a
        // fresh instance on each fix.
        state.value = TaskCallbackFunction(location, 0)(state.value) as MapState
        // The launched work is cancelled when the view model is cleared.
        viewModelScope.launch { LocationUpdateContinuation(0, this@LocationTrackingViewModel, location)() }
    }
}
