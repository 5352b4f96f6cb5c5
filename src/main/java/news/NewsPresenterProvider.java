/*
 * Supplies the MVP library with a new NewsPresenter2 as the view state each time getViewState is
 * called.
 */
package news;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class NewsPresenterProvider extends ViewStateProvider
{
	@Override
	public MvpViewState<? extends MvpView> getViewState()
	{
		 return new NewsPresenter2();
	}
}
