/*
 * Supplies the view-state: each call returns a new ResultDispatcher, so view-states are never
 * shared.
 */
package app.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;

import com.arellomobile.mvp.viewstate.MvpViewState;

public class VideoViewStateProvider extends ViewStateProvider {

  @Override public MvpViewState<? extends MvpView> getViewState() {
    return new ResultDispatcher();
  }
}
