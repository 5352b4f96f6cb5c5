/*
 * Builds a new ArtistsPresenter on every get call, fetching a NetworkService from the wrapped
 * provider each time; create and the constructor both only wrap that provider.
 */
package app.artists;

import javax.inject.Provider;

import app.api.NetworkService;

public final class ArtistsPresenterProvider implements Provider<ArtistsPresenter> {
  private final Provider<NetworkService> provider;

  public ArtistsPresenterProvider(final Provider<NetworkService> provider) {
    this.provider = provider;
  }

  public static ArtistsPresenterProvider create(final Provider<NetworkService> provider) {
    return new ArtistsPresenterProvider(provider);
  }

  public static ArtistsPresenter newInstance(final Provider<NetworkService> apiService) {
    return new ArtistsPresenter(apiService.get());
  }

  @Override
  public ArtistsPresenter get() {
    return newInstance(provider);
  }
}
