// Stand-in for the AMap map SDK (com.amap.api.maps), whose renderer can't run here: a plain coloured view that holds
// the map's state.
package com.amap.api.maps;

import android.content.Context;
import android.widget.FrameLayout;

public final class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
        setBackgroundColor(0xFFCFE3C8);
    }

    public AMap getMap() { return map; }
}
