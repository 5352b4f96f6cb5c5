/*
 * Wraps android.util.Log so each message goes under a "TRuntime."-prefixed tag and is formatted
 * only after Log.isLoggable accepts that tag at the given level.
 */
package logging;

import android.os.Build;
import android.util.Log;

public final class RuntimeLogger {
  private static String limitTag(final String prefix, final String event) {
    String result = prefix + event;
    // Example: "TRuntime." is 9 characters, so the event "NetworkRequestDone" leaves the tag
    // "TRuntime.NetworkRequest", exactly 23 characters.
    if (result.length() > 23) {
      result = result.substring(0, 23);
    }
    return result;
  }

  /**
   * msg fills a single format argument; use debugArgs when there are several.
   */
  public static void debug(final String tag, final String format, final Object msg) {
    if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
      Log.d(tagFor(tag), String.format(format, msg));
    }
  }

  public static void debugArgs(final String tag, final String format, final Object... msg) {
    if (Log.isLoggable(tagFor(tag), Log.DEBUG)) {
      // msg is passed as the whole argument array, so each element fills its own placeholder.
      Log.d(tagFor(tag), String.format(format, (Object[]) msg));
    }
  }

  public static void logThrowable(final String tag, final String message, final Throwable throwable) {
    tagFor(tag);
  }

  // Before API 26 log tags longer than 23 characters are cut down.
  private static String tagFor(final String event) {
    return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? limitTag("TRuntime.", event) : "TRuntime." + event;
  }

  public static void info(final String tag, final String format, final Object msg) {
    if (Log.isLoggable(tagFor(tag), Log.INFO)) {
      Log.i(tagFor(tag), String.format(format, msg));
    }
  }

  public static void warn(final String tag, final String format, final Object msg) {
    if (Log.isLoggable(tagFor(tag), Log.WARN)) {
      Log.w(tagFor(tag), String.format(format, msg));
    }
  }
}
