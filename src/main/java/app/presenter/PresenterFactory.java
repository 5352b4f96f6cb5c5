package app.presenter;

import javax.inject.Provider;

import app.api.NetworkService;

public final class PresenterFactory implements Provider {
  private final Provider<NetworkService> factory;

  public PresenterFactory(Provider<NetworkService> factory) {
    this.factory = factory;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(factory);
  }

  public static PresenterFactory create(Provider<NetworkService> factory) {
    return new PresenterFactory(factory);
  }

  public static VideoPresenter newInstance(Provider<NetworkService> factory) {
    // The API service is resolved only at this point, once per presenter.
    return new VideoPresenter(factory.get());
  }
}
