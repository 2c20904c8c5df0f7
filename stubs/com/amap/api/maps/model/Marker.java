// Stand-in for the AMap map SDK (com.amap.api.maps), whose renderer can't run here: a marker, which keeps what the
// app sets on it so that it can be read back.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final AMap map;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private Animation animation;
    private Animation.AnimationListener animationListener;

    public Marker(AMap map, LatLng position) {
        this.map = map;
        this.position = position;
    }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng position) { this.position = position; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setAnimation(Animation animation) { this.animation = animation; }

    public void setAnimationListener(Animation.AnimationListener listener) { this.animationListener = listener; }

    /** Nothing moves here: the listener hears the animation start and end at once. */
    public boolean startAnimation() {
        if (animation == null) return false;
        if (animationListener != null) {
            animationListener.onAnimationStart();
            animationListener.onAnimationEnd();
        }
        return true;
    }

    public void showInfoWindow() { map.setInfoWindowMarker(this); }

    public boolean isInfoWindowShown() { return map.getInfoWindowMarker() == this; }

    public void remove() { map.removeMarker(this); }
}
