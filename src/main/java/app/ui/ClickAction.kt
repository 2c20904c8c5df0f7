/*
 * Runs one settings-screen action chosen by kind when invoked: 0 closes the screen, 1 shows a
 * two-button dialog, and any other kind opens WebActivity with a url extra.
 */
package app.ui

import android.app.AlertDialog
import android.content.Intent
import com.alritor.earthquake.SettingActivity
import com.alritor.earthquake.WebActivity

/**
 * The settings screen's links: kind 0 goes back, 1 offers 震情动态 (the page the web API names, or the 12322
 * hotline), 2 opens the privacy policy.
 */
class ClickAction(private val context: SettingActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Finishing returns to whichever screen started the settings.
            0 -> context.finish()
            // The two buttons carry SettingClickListener kinds 0 and 1, so those listeners decide
            // what each choice does.
            1 -> AlertDialog.Builder(context).setTitle("震情动态")
                .setMessage("查看最新震情动态，或拨打12322防震减灾服务热线。")
                .setPositiveButton("查看", SettingClickListener(context, 0))
                .setNegativeButton("拨打12322", SettingClickListener(context, 1))
                .show()
            else -> context.startActivity(
                Intent(context, WebActivity::class.java).putExtra("url", "https://service.example/earthquake/privacy/")
            )
        }
    }
}
