package app.presenter;

import javax.inject.Provider;

import app.api.ApiService2;

public final class VideoPresenterFactory implements Provider {
  private final Provider<ApiService2> factory;

  public VideoPresenterFactory(Provider<ApiService2> factory) {
    this.factory = factory;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(factory);
  }

  public static VideoPresenterFactory create(Provider<ApiService2> factory) {
    return new VideoPresenterFactory(factory);
  }

  public static VideoPresenter newInstance(Provider<ApiService2> factory) {
    // The API service is resolved only at this point, once per presenter.
    return new VideoPresenter(factory.get());
  }
}
