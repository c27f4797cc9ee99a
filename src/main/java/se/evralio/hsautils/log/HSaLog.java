/*
 * Filters Android logcat output through one static bitmask shared by all callers. startLogging
 * stores the set of enabled levels and stopLogging clears it. Each logging method writes only when
 * its own bit is set in that mask, and it prefixes the tag with a common marker. The mask starts
 * at none, so nothing is written until startLogging is called.
 */
package se.evralio.hsautils.log;

import android.util.Log;

public class HSaLog
  {
  public static final int LEVEL_NONE = 0;
  /**
   * Each level is a separate bit, so levels combine with OR; for example LEVEL_ERR_WARN is 1 | 2 =
   * 3 and LEVEL_ALL is 15.
   */
  public static final int LEVEL_ERROR = 1 << 0;
  public static final int LEVEL_WARNING = 1 << 1;
  public static final int LEVEL_DEBUG = 1 << 2;
  public static final int LEVEL_DEBUG_VERBOSE = 1 << 3;

  public static final int LEVEL_ERR_WARN = LEVEL_ERROR | LEVEL_WARNING;
  public static final int LEVEL_ERR_WARN_DBG = LEVEL_ERROR | LEVEL_WARNING | LEVEL_DEBUG;
  public static final int LEVEL_ALL = LEVEL_ERROR | LEVEL_WARNING | LEVEL_DEBUG | LEVEL_DEBUG_VERBOSE;

  private static final String LOG_PREFIX = "HSALOG:: ";

  /**
   * Holds the currently enabled level bits, and every logging call tests it with a bitwise AND.
   */
  private static int mLevel = LEVEL_NONE;

  // start the logging
  public static void startLogging(int level)
    {
    mLevel = level;
    }

  // stop the logging
  public static void stopLogging()
    {
    mLevel = LEVEL_NONE;
    }

  public static void error(String tag, String text)
    {
    if ((mLevel & LEVEL_ERROR) != 0)
      {
      Log.e(LOG_PREFIX + tag, text);
      }
    }

  public static void warning(String tag, String text)
    {
    if ((mLevel & LEVEL_WARNING) != 0)
      {
      Log.w(LOG_PREFIX + tag, text);
      }
    }


  public static void debug(String tag, String text)
    {
    if ((mLevel & LEVEL_DEBUG) != 0)
      {
      Log.d(LOG_PREFIX + tag, text);
      }
    }

  public static void debugVerbose(String tag, String text)
    {
    if ((mLevel & LEVEL_DEBUG_VERBOSE) != 0)
      {
      // Verbose output goes out at the same Android debug priority as debug; the two differ only
      // in which mask bit enables them.
      Log.d(LOG_PREFIX + tag, text);
      }
    }


  public static void exceptionError(String tag, String text, Exception e)
    {
    if ((mLevel & LEVEL_ERROR) != 0)
      {
      // The exception's message is appended after the caller's text, and a null message is written
      // as the text null.
      String buf = text + "  Exception: " + e.getMessage();
      Log.e(LOG_PREFIX + tag, buf);
      }
    }

  public static void exceptionWarning(String tag, String text, Exception e)
    {
    if ((mLevel & LEVEL_WARNING) != 0)
      {
      String buf = text + "  Exception: " + e.getMessage();
      Log.w(LOG_PREFIX + tag, buf);
      }
    }






  }
