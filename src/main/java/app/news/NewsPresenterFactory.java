package app.news;

import c1.j_2;

public class NewsPresenterFactory extends j_2 {
  @Override
  public e1.a_2<? extends c1.f_2> a() {
    // A new dispatcher comes back on every call; nothing is cached here.
    return new NewsViewDispatcher();
  }
}
