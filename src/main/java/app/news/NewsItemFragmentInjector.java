package app.news;

/**
 * Holds only the static injectMembers for NewsItemFragment.
 */
public final class NewsItemFragmentInjector {

  // Injects the presenter into the news item fragment.
  public static void injectMembers(NewsItemFragment instance, NewsItemPresenter state) {
    // Overwrites any presenter already set, so a second call replaces the first.
    instance.presenter = state;
  }
}
