package guest;

/**
 * Sets the guest screen's presenter on its fragment.
 */
public final class GuestFragmentInjector {

    private GuestFragmentInjector() {
    }

    public static void injectMembers(GuestFragment instance, ArtistDetailPresenter presenter) {
        // This writes the field directly, so the field must not be private.
        instance.presenter = presenter;
    }
}
