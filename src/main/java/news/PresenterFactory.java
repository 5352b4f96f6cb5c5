package news;

import javax.inject.Provider;

import app.api.ApiService2;

public final class PresenterFactory implements Provider {
  private final Provider<ApiService2> provider;

  public PresenterFactory(final Provider<ApiService2> provider) {
    this.provider = provider;
  }

  public static PresenterFactory create(final Provider<ApiService2> provider) {
    return new PresenterFactory(provider);
  }

  public static NewsPresenter createPresenter(final Provider<ApiService2> provider) {
    // Takes an ApiService2 from the provider on every call, so each presenter gets whatever
    // instance the provider hands out.
    return new NewsPresenter(provider.get());
  }

  @Override
  public NewsPresenter get() {
    // Every get builds a new presenter; nothing is cached here.
    return createPresenter(provider);
  }
}
