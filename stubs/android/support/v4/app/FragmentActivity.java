// Stand-in for the old support library's FragmentActivity (not served here), which Glide 3 is
// built against: Glide only asks whether a context is one, and in this app none is.
package android.support.v4.app;

import android.app.Activity;

/**
 * Adds nothing to Activity, unlike the support library's FragmentActivity, which carries a
 * fragment manager.
 */
public class FragmentActivity extends Activity {
}
