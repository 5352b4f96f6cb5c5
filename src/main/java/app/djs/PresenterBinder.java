package app.djs;

import c1.f_2;

import e1.a_2;

public class PresenterBinder extends c1.j_2 {
    @Override
    public a_2<? extends f_2> a() {
        // Returns a new DjListViewState on every call; none is shared.
        return new DjListViewState();
    }
}
