/*
 * Assigns the given presenter to the fragment's presenter field.
 */
package app.presenter;

public final class VideoFragmentInjector {

  public static void injectMembers(VideoFragment target, VideoPresenter presenter) {
    target.presenter = presenter;
  }
}
