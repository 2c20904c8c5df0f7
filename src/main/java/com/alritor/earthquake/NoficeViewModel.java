/*
 * Keeps a list of QuakeInfo notices that is fetched once, when the view model is built, with a
 * boolean flow marking the request as in flight.
 */
package com.alritor.earthquake;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import kotlin.collections.CollectionsKt;

import app.ui.FlowCollectorAdapter;
import model.QuakeInfo;
import util.TimeUtils;

@StabilityInferred(parameters = 0)
public final class NoficeViewModel extends ViewModel {
  public final MutableStateFlow<List<QuakeInfo>> mutableState;

  public final MutableStateFlow<List<QuakeInfo>> state;

  public final MutableStateFlow<Boolean> flagState;

  public final Flow<List<QuakeInfo>> settings;

  /**
   * This flow is separate from the other three and nothing in this class writes to it, so it stays
   * empty.
   */
  public final MutableStateFlow<List<QuakeInfo>> noficeSetting = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());

  public NoficeViewModel() {
    // One flow object backs mutableState, state and settings, so a value set through any of them
    // reaches collectors of all three, and settings only offers a read-only Flow view of it.
    MutableStateFlow<List<QuakeInfo>> stateFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    this.mutableState = stateFlow;
    this.state = stateFlow;
    this.settings = stateFlow;
    this.flagState = StateFlowKt.MutableStateFlow(false);
    // The latest notices; ResponseCallback (type 2) fills state and clears flagState.
    this.flagState.setValue(true);
    // The fetch starts in the constructor, so every new instance requests again, and the adapter
    // gets this view model and 2.
    TimeUtils.request("https://api.quake.example/api/notice.php?from=dzsc_android", new FlowCollectorAdapter(this, 2));
  }
}
