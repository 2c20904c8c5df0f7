package app.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only a successful render adds the ad view to the container. Clicks, shows and render failures do
 * nothing more.
 */
public final class AdRenderListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final FrameLayout container;

    public AdRenderListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public final void onAdClicked(View view, int type) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onAdShow(View view, int type) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public final void onRenderFail(View view, String msg, int code) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(msg, "msg");
    }

    @Override
    public final void onRenderSuccess(View view, float width, float height) {
        Intrinsics.checkNotNullParameter(view, "view");
        container.addView(view);
    }
}
