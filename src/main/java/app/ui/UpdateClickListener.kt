/*
 * A dialog button that hands its url to the system as an ACTION_VIEW intent, so another app, such
 * as a browser, opens it.
 */
package app.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import com.alritor.earthquake.MainActivity

/**
 * The update invite's "好的": opens the update address outside the app.
 */
class UpdateClickListener(private val activity: MainActivity, private val url: String) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
