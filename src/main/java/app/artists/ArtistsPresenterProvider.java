package app.artists;

import javax.inject.Provider;

import app.api.ApiService2;

public final class ArtistsPresenterProvider implements Provider<ArtistsPresenter> {
  private final Provider<ApiService2> provider;

  public ArtistsPresenterProvider(final Provider<ApiService2> provider) {
    this.provider = provider;
  }

  public static ArtistsPresenterProvider create(final Provider<ApiService2> provider) {
    return new ArtistsPresenterProvider(provider);
  }

  /**
   * Calls apiService.get() for each presenter, so every get builds a new presenter with its own
   * lookup.
   */
  public static ArtistsPresenter newInstance(final Provider<ApiService2> apiService) {
    return new ArtistsPresenter(apiService.get());
  }

  @Override
  public ArtistsPresenter get() {
    return newInstance(provider);
  }
}
