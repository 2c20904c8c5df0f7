/*
 * Shows the helper's tipText in a popup at the top of the activity's decor view; showPermissionTip
 * posts it 300 ms after starting a request. The popup is stored on the helper, so later runs and
 * dismissTip act on the same PopupWindow.
 */
package app.response;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class ShowTipRunnable implements Runnable {
    @NonNull
    public final PermissionHelper helper;
    @NonNull
    public final Activity activity;
    @NonNull
    public final ViewGroup decorView;

    public ShowTipRunnable(@NonNull PermissionHelper helper, @NonNull Activity activity, @NonNull ViewGroup decorView) {
        this.helper = helper;
        this.activity = activity;
        this.decorView = decorView;
    }

    @Override
    public void run() {
        // Nothing is shown once dismissTip has cleared isRequesting, or when the activity is
        // finishing or destroyed, since its window can no longer host a popup.
        if (helper.isRequesting && !((Activity)this.activity).isFinishing() && !((Activity)this.activity).isDestroyed()) {
            String tipText = helper.tipText;
            if (this.helper.tipPopup == null) {
                // the tip popup is created once and reused afterwards
                View tipView = LayoutInflater.from((Context)this.activity).inflate(2131427442, this.decorView, false);
                this.helper.tipPopup = new PopupWindow((Context)this.activity);

                this.helper.tipPopup.setContentView(tipView);
                this.helper.tipPopup.setWidth(-1);
                this.helper.tipPopup.setHeight(-2);
                this.helper.tipPopup.setAnimationStyle(android.R.style.Animation_Dialog);
                this.helper.tipPopup.setBackgroundDrawable(new ColorDrawable(0));
                this.helper.tipPopup.setTouchable(true);
                this.helper.tipPopup.setOutsideTouchable(true);
            }

            TextView tv = this.helper.tipPopup.getContentView().findViewById(2131231297);
            // The text is set on every run, so a reused popup shows the current tipText.
            tv.setText(tipText);
            this.helper.tipPopup.showAtLocation(this.decorView, 48, 0, 0);
        }

    }
}
