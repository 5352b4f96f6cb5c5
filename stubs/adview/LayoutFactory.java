// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package adview;

import android.app.Activity;

public interface LayoutFactory {

    AdLayout createLayout(Activity activity);
}
