/*
 * Shows a themed map overlay for a list of quake records passed in the serializable extra "data".
 * With no extras at all, or a "data" value that is missing or not a List (as? then yields null),
 * it shows a toast and finishes without setting any content.
 */
package com.alritor.earthquake

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ui.MapOverlayContent
import model.QuakeInfo
import theme.AppTheme

class MapActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.extras == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        val data = intent.extras!!.getSerializable("data") as? List<*>
        if (data == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        setContent {
            @Suppress("UNCHECKED_CAST")
            AppTheme { MapOverlayContent(data as List<QuakeInfo>, this) }
        }
    }

}
