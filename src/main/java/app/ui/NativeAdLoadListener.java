/*
 * Handles the result of an express ad load request. Every returned ad gets its own
 * AdRenderListener bound to the same container and is then rendered, so views reach the screen
 * only through onRenderSuccess. Load errors stop at the h_2.s call, and an empty list renders
 * nothing.
 */
package app.ui;

import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.Iterator;
import java.util.List;

import c0.h_2;

public final class NativeAdLoadListener implements TTAdNative.NativeExpressAdListener {
    public final FrameLayout container;

    public NativeAdLoadListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final void onError(int code, String message) {
        h_2.s(message, "message");
    }

    @Override
    public final void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        h_2.s(ads, "ads");
        Iterator<? extends TTNativeExpressAd> it = ads.iterator();
        while (it.hasNext()) {
            TTNativeExpressAd next = it.next();
            // The listener is set before render() so it is in place when the render result
            // arrives.
            next.setExpressInteractionListener(new AdRenderListener(container));
            next.render();
        }
    }
}
