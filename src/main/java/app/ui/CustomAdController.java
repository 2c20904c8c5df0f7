package app.ui;

import com.bytedance.sdk.openadsdk.TTCustomController;

import m1.l;

public final class CustomAdController extends TTCustomController {
    @Override
    public final boolean isCanUseAndroidId() {
        return false;
    }

    @Override
    public final boolean isCanUseLocation() {
        return !l.U("HONOR", o1.a0_2.a);
    }
}
