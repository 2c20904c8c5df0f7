// Stand-in for the AMap location SDK (com.amap.api.location), a device that can't run here: a position fix.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    public AMapLocation(Location location) {
        super(location);
    }
}
