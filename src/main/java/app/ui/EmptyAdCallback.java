/*
 * Implements the ad SDK's init callback with empty success and failure handlers, so neither
 * outcome triggers any action.
 */
package app.ui;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class EmptyAdCallback implements TTAdSdk.Callback {
    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void fail(int i, String str) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void success() {
    }
}
