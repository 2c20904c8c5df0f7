/*
 * Base of view models that pass events to their screens.
 */
package com.alritor.earthquake.location

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import location.flow.ViewModelEvent

/**
 * Events go through one channel, and onEvent handles each one that is collected from it.
 */
abstract class BaseViewModel : ViewModel() {
    /**
     * With UNLIMITED capacity, sending never waits for space.
     */
    val eventChannel = Channel<ViewModelEvent>(Channel.UNLIMITED)
    /**
     * receiveAsFlow hands each event to one collector only, never to all of them.
     */
    val eventFlow = eventChannel.receiveAsFlow()

    open fun onEvent() {}
}
