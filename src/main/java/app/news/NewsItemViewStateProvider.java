/*
 * Supplies the view state for the news item view; each getViewState call returns a new
 * NewsViewDispatcher.
 */
package app.news;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class NewsItemViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new NewsViewDispatcher();
  }
}
