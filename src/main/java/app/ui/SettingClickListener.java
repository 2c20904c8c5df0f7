/*
 * Dialog button handler for SettingActivity. Type 0 starts a TimeUtils.request to a fixed service
 * URL, passing a FlowCollectorAdapter built with the activity and 3; any other type opens the
 * phone dialer with a fixed number.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.alritor.earthquake.SettingActivity;

import util.TimeUtils;

public final class SettingClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final SettingActivity activity;

    public SettingClickListener(SettingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int info) {
        switch (type) {
            case 0:
                TimeUtils.request("https://service.example/earthquake/api/?type=zqdt&from=dzsc_android", new FlowCollectorAdapter(activity, 3));
                return;
            default: {
                // ACTION_DIAL only fills the number into the dialer and needs no CALL_PHONE
                // permission; the user still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:12322"));
                activity.startActivity(intent);
                return;
            }
        }
    }
}
