// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package adlayout;

import adview.AdLayout;
import adview.ViewKey;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.LayoutRes;
import java.util.HashMap;
import java.util.Map;

public final class AdLayouts {

    private AdLayouts() {
    }

    /**
     * Inflates the layout for the activity's content and finds the view of each key by its id; a
     * key whose id is missing, or names a view of another type, is left out. Null without an activity.
     */
    public static AdLayout inflate(Activity activity, @LayoutRes int layout, Map<ViewKey<?>, Integer> ids) {
        if (activity == null) return null;
        View root = LayoutInflater.from(activity).inflate(layout, activity.findViewById(android.R.id.content), false);
        Map<ViewKey<?>, View> views = new HashMap<>();
        for (Map.Entry<ViewKey<?>, Integer> entry : ids.entrySet()) {
            View view = root.findViewById(entry.getValue());
            if (entry.getKey().type.isInstance(view)) views.put(entry.getKey(), view);
        }
        return new AdLayout(root, views);
    }
}
