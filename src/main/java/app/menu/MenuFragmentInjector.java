package app.menu;

/**
 * Sets the presenter of a {@link MenuFragment}.
 */
public final class MenuFragmentInjector {

    private MenuFragmentInjector() {
    }

    public static void injectMembers(MenuFragment instance, MenuPresenter presenter) {
        // Overwrites any presenter already set on the fragment.
        instance.presenter = presenter;
    }
}
