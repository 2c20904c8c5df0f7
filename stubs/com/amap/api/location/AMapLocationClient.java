// Stand-in for the AMap location SDK (com.amap.api.location), a device that can't run here: its fixes come from
// Android's LocationManager (GPS in the battery-hungry modes, the network otherwise), which Robolectric can feed.
package com.amap.api.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

public class AMapLocationClient {
    private final LocationManager locationManager;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final LocationListener fixes = location -> {
        if (listener != null) listener.onLocationChanged(new AMapLocation(location));
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    /** Without the location permission no fix comes, as with the real SDK. */
    public void startLocation() {
        String provider = option.getLocationMode() == AMapLocationClientOption.AMapLocationMode.Battery_Saving
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        try {
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, fixes, Looper.getMainLooper());
        } catch (SecurityException denied) {
            // no permission: no fixes
        }
    }

    /** Stops the fixes; the client is not used again. */
    public void onDestroy() {
        locationManager.removeUpdates(fixes);
    }
}
