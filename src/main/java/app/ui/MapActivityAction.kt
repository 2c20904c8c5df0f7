/*
 * Closes the map screen on invoke; finish is called whatever the kind.
 */
package app.ui

import com.alritor.earthquake.MapActivity

/**
 * The map screen's title icon (kind 2): leaves the screen.
 */
class MapActivityAction(private val activity: MapActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
