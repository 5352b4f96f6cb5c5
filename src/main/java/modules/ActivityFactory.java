/*
 * Each get returns the very activity ActivityModule was built with. Nothing new is created, so
 * every consumer of this provider shares that one instance.
 */
package modules;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Provider;

public final class ActivityFactory implements Provider<AppCompatActivity> {
    private final ActivityModule module;

    public ActivityFactory(ActivityModule module) {
        this.module = module;
    }

    public static ActivityFactory create(ActivityModule module) {
        return new ActivityFactory(module);
    }

    @Override
    public AppCompatActivity get() {
        return module.getActivity();
    }
}
