package app.news;

import app.api.ApiService2;

import javax.inject.Provider;

public final class NewsItemPresenterFactory implements Provider<NewsItemPresenter> {
  private final Provider<ApiService2> provider;

  public NewsItemPresenterFactory(Provider<ApiService2> provider) {
    this.provider = provider;
  }

  public static NewsItemPresenterFactory create(Provider<ApiService2> provider) {
    return new NewsItemPresenterFactory(provider);
  }

  public static NewsItemPresenter newInstance(Provider<ApiService2> provider) {
    // Resolves the service once, at construction; later provider changes don't reach this
    // presenter.
    return new NewsItemPresenter(provider.get());
  }

  @Override
  public NewsItemPresenter get() {
    // Each get builds a fresh presenter, so injections never share one.
    return newInstance(provider);
  }
}
