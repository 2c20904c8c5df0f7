// Stand-in for the AMap map SDK (com.amap.api.maps), whose renderer can't run here: a marker animation.
package com.amap.api.maps.model.animation;

public abstract class Animation {
    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();
    }
}
