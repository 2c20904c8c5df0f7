// Stand-in for the AMap map SDK (com.amap.api.maps), whose renderer can't run here: how the user's position shows.
package com.amap.api.maps.model;

public final class MyLocationStyle {
    private int myLocationType = 1;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }
}
