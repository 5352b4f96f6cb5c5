package app.presenter;

import javax.inject.Provider;

import app.api.ApiService2;

public final class PresenterFactory implements Provider {
  private final Provider<ApiService2> factory;

  public PresenterFactory(Provider<ApiService2> factory) {
    this.factory = factory;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(factory);
  }

  public static PresenterFactory create(Provider<ApiService2> factory) {
    return new PresenterFactory(factory);
  }

  public static VideoPresenter newInstance(Provider<ApiService2> factory) {
    // The API service is resolved only at this point, once per presenter.
    return new VideoPresenter(factory.get());
  }
}
