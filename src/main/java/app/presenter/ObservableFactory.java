package app.presenter;

import app.mvp.ViewContract;
import app.mvp.ViewStateFactory;

import app.mvp.viewstate.ViewStateBase;

public class ObservableFactory extends ViewStateFactory {

  @Override public ViewStateBase<? extends ViewContract> create() {
    // Each call returns a new dispatcher, so view states are never shared.
    return new ResultDispatcher();
  }
}
