// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package adscreen;

import adview.AdLayout;
import adview.LayoutFactory;
import adview.ViewKey;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.HashMap;
import java.util.Map;

/** The SDK's own plain layout, built in code: the seconds left and a close control. Apps override it. */
public class BaseLayoutFactory implements LayoutFactory {

    @Override
    public AdLayout createLayout(Activity activity) {
        if (activity == null) return null;
        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        TextView left = new TextView(activity);
        TextView close = new TextView(activity);
        close.setText("\u2715");
        root.addView(left);
        root.addView(close);
        Map<ViewKey<?>, View> views = new HashMap<>();
        views.put(ViewKey.LEFT, left);
        views.put(ViewKey.CLOSE, close);
        return new AdLayout(root, views);
    }
}
