/*
 * Handles a settings switch change by storing the new checked value in its own state, then saving
 * both notice flags through SettingActivity.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.alritor.earthquake.SettingActivity

internal class SwitchToggleListener(
    activity: SettingActivity,
    toggleState: MutableState<Boolean>,
    otherState: MutableState<Boolean>,
    kind: Int,
) : Function1<Boolean, Unit> {
    private val kind: Int = kind
    private val activity: SettingActivity = activity
    private val toggleState: MutableState<Boolean> = toggleState
    private val otherState: MutableState<Boolean> = otherState

    override fun invoke(checked: Boolean) {
        when (kind) {
            0 -> {
                toggleState.value = checked
                SettingActivity.saveNoticeSettings(
                    activity,
                    toggleState.value,
                    otherState.value
                )
            }
            else -> {
                // The argument order is swapped from kind 0, so here toggleState fills the second
                // setting slot and otherState fills the first.
                toggleState.value = checked
                SettingActivity.saveNoticeSettings(
                    activity,
                    otherState.value,
                    toggleState.value
                )
            }
        }
    }
}
