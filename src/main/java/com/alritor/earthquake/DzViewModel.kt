/*
 * Holds the quake list screen's state as flows, and reloads by running SubmitDzCoroutine on this
 * view model.
 */
package com.alritor.earthquake

import androidx.lifecycle.ViewModel
import app.ui.SubmitDzCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import model.QuakeInfo

/**
 * The quake list of the main screen, its loading flag and the emergency report; ResponseCallback fills them.
 */
class DzViewModel : ViewModel() {
    val loading = MutableStateFlow(false)
    val quakeList = MutableStateFlow<List<QuakeInfo>>(emptyList())
    val emergencyMessage = MutableStateFlow("")

    /**
     * RefreshAction and LocationListener both reload through here.
     */
    fun loadData() {
        SubmitDzCoroutine(this).invokeSuspend()
    }
}
