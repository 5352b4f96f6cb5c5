/*
 * Supplies Moxy with a new ArtistsPresenter2 as the view state on every getViewState call.
 */
package app.artists;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class ArtistsViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ArtistsPresenter2();
  }
}
