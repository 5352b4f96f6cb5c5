// Stand-in for the voice-ad SDK (not served here): only the members this app calls.
package adview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** Names a view of the ad layout, with the type it must have. */
public final class ViewKey<T extends View> {

    public static final ViewKey<ImageView> BANNER = new ViewKey<>(ImageView.class);
    public static final ViewKey<TextView> LEFT = new ViewKey<>(TextView.class);
    public static final ViewKey<View> CLOSE = new ViewKey<>(View.class);
    public static final ViewKey<View> MIC_ACTIVE = new ViewKey<>(View.class);
    public static final ViewKey<View> VOICE_PROGRESS = new ViewKey<>(View.class);
    public static final ViewKey<ViewGroup> RESPONSE_CONTAINER = new ViewKey<>(ViewGroup.class);
    public static final ViewKey<TextView> RESPONSE_POSITIVE = new ViewKey<>(TextView.class);
    public static final ViewKey<TextView> RESPONSE_NEGATIVE = new ViewKey<>(TextView.class);

    public final Class<T> type;

    private ViewKey(Class<T> type) {
        this.type = type;
    }
}
