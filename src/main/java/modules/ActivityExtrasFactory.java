package modules;

import android.os.Bundle;

import javax.inject.Provider;

/** The extras the activity was started with (empty when there are none). */
public final class ActivityExtrasFactory implements Provider<Bundle> {
    private final ActivityModule module;

    public ActivityExtrasFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityExtrasFactory create(ActivityModule module) {
        return new ActivityExtrasFactory(module);
    }

    @Override
    public Bundle get() {
        Bundle extras = module.getActivity().getIntent().getExtras();
        // getExtras returns null when the intent carries none; a fresh empty Bundle spares callers
        // the null check, but writes to it are not kept.
        return extras != null ? extras : new Bundle();
    }
}
