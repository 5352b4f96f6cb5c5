/*
 * Holds one activity, set at construction and never replaced; the activity factories read it
 * through getActivity.
 */
package modules;

import androidx.appcompat.app.AppCompatActivity;

/** Provides the activity to its component. */
public final class ActivityModule {
    private final AppCompatActivity activity;

    public ActivityModule(AppCompatActivity activity) {
        this.activity = activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }
}
