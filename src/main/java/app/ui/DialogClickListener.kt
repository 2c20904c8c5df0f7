/*
 * A dialog button that, unless its kind is 0, asks for coarse and fine location through
 * PermissionHelper, passing a PermissionRequestCallback for the activity.
 */
package app.ui

import android.Manifest
import android.content.DialogInterface
import app.response.PermissionHelper
import com.alritor.earthquake.MainActivity
import permission.CollectionUtils

/**
 * The location tip's buttons: kind 0 ignores it, any other kind asks for the location permissions.
 */
class DialogClickListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 returns before anything is built, so the click only closes the dialog.
        if (kind == 0) return
        val permissions = CollectionUtils.asArrayList(
            arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        )
        PermissionHelper().showPermissionTip(activity, permissions, PermissionRequestCallback(activity))
    }
}
