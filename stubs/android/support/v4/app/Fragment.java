// Stand-in for the old support library's Fragment (not served here), which Glide 3 is built
// against: Glide only asks whether a host is one, and in this app none is.
package android.support.v4.app;

/**
 * Empty, unlike the support library's Fragment, which has the whole fragment API.
 */
public class Fragment {
}
