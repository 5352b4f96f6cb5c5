package news;

import c1.f_2;

import e1.a_2;

public class NewsPresenterProvider extends c1.j_2
{
	@Override
	public a_2<? extends f_2> a()
	{
		 // Each call returns a new NewsPresenter2.
		 return new NewsPresenter2();
	}
}
