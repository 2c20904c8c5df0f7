/*
 * Suspends for timestamp milliseconds, then hands the stored location to the view model's
 * location-changed listener; nothing is delivered when that listener is null.
 */
package location.flow

import com.amap.api.location.AMapLocation
import com.alritor.earthquake.location.LocationTrackingViewModel
import kotlinx.coroutines.delay

class LocationUpdateContinuation(
    private val timestamp: Long,
    private val viewModel: LocationTrackingViewModel,
    private val location: AMapLocation)
{
    suspend operator fun invoke() {
        delay(timestamp)
        viewModel.locationChangedListener?.onLocationChanged(location)
    }
}
