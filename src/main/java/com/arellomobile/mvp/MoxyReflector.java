package com.arellomobile.mvp;

import java.util.Collections;
import java.util.List;

/**
 * Moxy's code generator writes this class for an app; none runs here, so it is written by hand: it
 * hands each presenter that has a view state its state, and leaves strategies to Moxy.
 */
public final class MoxyReflector {

    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider;
        // Presenters are matched by their fully qualified name, so a renamed or moved presenter
        // falls to the default branch.
        switch (presenterClass.getName()) {
            case "news.NewsPresenter": provider = new news.NewsPresenterProvider(); break;
            case "app.news.NewsItemPresenter": provider = new app.news.NewsItemViewStateProvider(); break;
            case "app.artists.ArtistsPresenter": provider = new app.artists.ArtistsViewStateProvider(); break;
            case "app.djs.DjsPresenter": provider = new app.djs.DjsViewStateProvider(); break;
            case "app.presenter.VideoPresenter": provider = new app.presenter.VideoViewStateProvider(); break;
            // Any other presenter gets no view state from here.
            default: return null;
        }
        return provider.getViewState();
    }

    public static List<Object> getPresenterBinders(Class<?> delegated) {
        // No presenter binders are ever listed.
        return Collections.emptyList();
    }

    public static Object getStrategy(Class<?> strategyClass) {
        // No strategy instance is returned for any class.
        return null;
    }
}
