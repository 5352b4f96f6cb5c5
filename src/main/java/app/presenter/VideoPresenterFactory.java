/*
 * Builds VideoPresenter instances from a NetworkService provider. Every get() call creates a new
 * presenter and pulls a NetworkService from the provider at that moment.
 */
package app.presenter;

import javax.inject.Provider;

import app.api.NetworkService;

public final class VideoPresenterFactory implements Provider {
  private final Provider<NetworkService> factory;

  public VideoPresenterFactory(Provider<NetworkService> factory) {
    this.factory = factory;
  }

  @Override
  public VideoPresenter get() {
    return newInstance(factory);
  }

  /**
   * Wraps the provider only; no NetworkService is fetched until get() runs.
   */
  public static VideoPresenterFactory create(Provider<NetworkService> factory) {
    return new VideoPresenterFactory(factory);
  }

  public static VideoPresenter newInstance(Provider<NetworkService> factory) {
    return new VideoPresenter(factory.get());
  }
}
