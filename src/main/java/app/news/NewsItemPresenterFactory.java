/*
 * Builds NewsItemPresenter instances for dependency injection. Each get() call goes through
 * newInstance, which asks the held NetworkService provider for a service and passes it to a
 * brand-new presenter.
 */
package app.news;

import app.api.NetworkService;

import javax.inject.Provider;

public final class NewsItemPresenterFactory implements Provider<NewsItemPresenter> {
  private final Provider<NetworkService> provider;

  public NewsItemPresenterFactory(Provider<NetworkService> provider) {
    this.provider = provider;
  }

  public static NewsItemPresenterFactory create(Provider<NetworkService> provider) {
    return new NewsItemPresenterFactory(provider);
  }

  /**
   * No presenter is cached, so every call creates a new presenter.
   */
  public static NewsItemPresenter newInstance(Provider<NetworkService> provider) {
    return new NewsItemPresenter(provider.get());
  }

  @Override
  public NewsItemPresenter get() {
    return newInstance(provider);
  }
}
