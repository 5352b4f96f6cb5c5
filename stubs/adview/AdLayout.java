// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package adview;

import android.view.View;
import java.util.Map;

/** An inflated ad view: its root and the views found for the keys. */
public class AdLayout {

    private final View root;
    private final Map<ViewKey<?>, View> views;

    public AdLayout(View root, Map<ViewKey<?>, View> views) {
        this.root = root;
        this.views = views;
    }

    public View getRoot() {
        return root;
    }

    /** The view for the key, or null when the layout has none. */
    public <T extends View> T get(ViewKey<T> key) {
        return key.type.cast(views.get(key));
    }
}
