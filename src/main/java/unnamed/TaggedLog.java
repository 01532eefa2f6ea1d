/*
 * Wraps android.util.Log and puts "_V_" in front of every tag that is logged, so all of this
 * code's output shares one tag prefix. It also re-exports Log's priority constants for callers of
 * println. Each method passes its result straight through from the matching Log call.
 */
package unnamed;

import android.util.Log;

public class TaggedLog {

  /**
   * These are the same values as Log's constants, so they can be passed directly as the priority
   * argument of println.
   */
  public static final int ASSERT = Log.ASSERT;
  public static final int DEBUG = Log.DEBUG;
  public static final int ERROR = Log.ERROR;
  public static final int INFO = Log.INFO;
  public static final int VERBOSE = Log.VERBOSE;
  public static final int WARN = Log.WARN;
  public static final String TAG_PREFIX = "_V_";

  /**
   * Example: tag "Pay" becomes "_V_Pay".
   */
  public static String addPrefix(String tag) {
    return TAG_PREFIX + tag;
  }

  public static int println(int priority, String tag, String msg) {
    return Log.println(priority, addPrefix(tag), msg);
  }

  /**
   * Unlike the logging methods, this passes the tag through unprefixed, so checking a tag the
   * logging calls used means passing addPrefix(tag).
   */
  public static boolean isLoggable(String tag, int level) {
    return Log.isLoggable(tag, level);
  }

  public static int v(String tag, String msg) {
    return Log.v(addPrefix(tag), msg);
  }

  public static int v(String tag, String msg, Throwable throwable) {
    return Log.v(addPrefix(tag), msg, throwable);
  }

  public static int d(String tag, String msg) {
    return Log.d(addPrefix(tag), msg);
  }

  public static int d(String tag, String msg, Throwable throwable) {
    return Log.d(addPrefix(tag), msg, throwable);
  }

  public static int i(String tag, String msg) {
    return Log.i(addPrefix(tag), msg);
  }

  public static int i(String tag, String msg, Throwable throwable) {
    return Log.i(addPrefix(tag), msg, throwable);
  }

  public static int w(String tag, String msg) {
    return Log.w(addPrefix(tag), msg);
  }

  public static int w(String tag, String msg, Throwable throwable) {
    return Log.w(addPrefix(tag), msg, throwable);
  }

  /**
   * The overloads that take only a throwable log its stack trace under the prefixed tag, with no
   * message text.
   */
  public static int w(String tag, Throwable throwable) {
    return Log.w(addPrefix(tag), throwable);
  }

  public static int e(String tag, String msg) {
    return Log.e(addPrefix(tag), msg);
  }

  public static int e(String tag, String msg, Throwable throwable) {
    return Log.e(addPrefix(tag), msg, throwable);
  }

  public static int wtf(String tag, String msg) {
    return Log.wtf(addPrefix(tag), msg);
  }

  public static int wtf(String tag, String msg, Throwable throwable) {
    return Log.wtf(addPrefix(tag), msg, throwable);
  }

  public static int wtf(String tag, Throwable throwable) {
    return Log.wtf(addPrefix(tag), throwable);
  }

  /**
   * No tag is involved; this returns the trace text without logging anything.
   */
  public static String getStackTraceString(Throwable throwable) {
    return Log.getStackTraceString(throwable);
  }
}
