/*
 * Adds each successfully rendered express ad view to the FrameLayout handed in by
 * NativeAdLoadListener; the click, show and render-failure callbacks do nothing past their h_2.s
 * calls.
 */
package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import c0.h_2;

public final class AdRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final FrameLayout container;

    public AdRenderListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        h_2.s(view, "view");
    }

    @Override
    public final void onAdShow(View view, int type) {
        h_2.s(view, "view");
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        h_2.s(view, "view");
        h_2.s(msg, "msg");
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        h_2.s(view, "view");
        // Each success adds another child, and this listener never removes earlier views, so
        // several ads stack in one container.
        container.addView(view);
    }
}
