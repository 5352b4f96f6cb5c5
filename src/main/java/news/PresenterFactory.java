package news;

import javax.inject.Provider;

import app.api.NetworkService;

public final class PresenterFactory implements Provider {
  private final Provider<NetworkService> provider;

  public PresenterFactory(final Provider<NetworkService> provider) {
    this.provider = provider;
  }

  public static PresenterFactory create(final Provider<NetworkService> provider) {
    return new PresenterFactory(provider);
  }

  public static NewsPresenter createPresenter(final Provider<NetworkService> provider) {
    // Takes an NetworkService from the provider on every call, so each presenter gets whatever
    // instance the provider hands out.
    return new NewsPresenter(provider.get());
  }

  @Override
  public NewsPresenter get() {
    // Every get builds a new presenter; nothing is cached here.
    return createPresenter(provider);
  }
}
