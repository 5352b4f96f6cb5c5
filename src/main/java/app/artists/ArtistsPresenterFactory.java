package app.artists;

import c1.f_2;

import e1.a_2;

public class ArtistsPresenterFactory extends c1.j_2 {
  @Override
  public a_2<? extends  f_2> a() {
    // Returns a new ArtistsPresenter2 on every call, never a cached one.
    return new ArtistsPresenter2();
  }
}
