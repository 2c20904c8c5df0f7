package com.alritor.earthquake;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import r1.y0_2;
import r1.z0_2;

import u0.z_2;

@StabilityInferred(parameters = 0)
public final class NoficeViewModel extends ViewModel {
  public final y0_2 mutableState;

  public final y0_2 state;

  public final y0_2 flagState;

  public NoficeViewModel() {
    y0_2 stateFlow = z0_2.a(z_2.a);
    this.mutableState = stateFlow;
    this.state = stateFlow;
    this.flagState = z0_2.a(false);
  }
}
