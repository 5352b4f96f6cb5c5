package app.text;

/**
 * IDs of the tags set on views.
 */
public final class TagIds {

    /**
     * ID of the tag that holds the highlight {@link android.text.style.BackgroundColorSpan}
     * of a view.
     */
    public static final int spanTag = 2131296347;
}
