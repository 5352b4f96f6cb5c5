package modules;

import android.os.Bundle;

import javax.inject.Provider;

/** The extras the activity was started with (empty when there are none). */
public final class ActivitySettingsFactory implements Provider<Bundle> {
    private final ActivityModule module;

    public ActivitySettingsFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivitySettingsFactory create(ActivityModule module) {
        return new ActivitySettingsFactory(module);
    }

    @Override
    public Bundle get() {
        Bundle extras = module.getActivity().getIntent().getExtras();
        return extras != null ? extras : new Bundle();
    }
}
