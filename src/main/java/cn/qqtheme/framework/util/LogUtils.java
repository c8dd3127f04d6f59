/*
 * Sends verbose, debug and error messages to the Android log under one shared tag, each followed
 * by a short indented trace of where the call came from. Every public overload funnels into one of
 * the three sub-tag variants, which do nothing unless the static enabled flag is true, and it
 * starts false. Those variants append callerTrace, which walks the current thread's stack with
 * callerDepth and simpleClassName. getStackTraceString turns a throwable into length-capped text
 * for logThrowable.
 */
package cn.qqtheme.framework.util;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Log report tool kit.
 *
 */
public final class LogUtils {

    /**
     * Log tag used in logcat to identify a message.
     */
    private static String TAG = "framework";
    /**
     * Whether enable this lib's log report function.
     */
    private static boolean enabled = false;


    public static void verbose(final String msg) {
        verbose("", msg);
    }

    /**
     * The simple class name of aThis becomes the sub-tag, so a call from an instance of class Foo
     * logs under "framework-Foo"; aThis must not be null.
     */
    public static void verbose(final Object aThis, String msg) {
        verbose(aThis.getClass().getSimpleName(), msg);
    }

    /**
     * A non-blank sub-tag is appended after a hyphen, while the empty sub-tag passed by the
     * one-argument overloads leaves the tag as "framework". Tag building and the stack walk are
     * both skipped while logging is disabled.
     */
    public static void verbose(String subTag, String msg) {
        if (enabled) {
            Log.v(TAG + (subTag == null || subTag.trim().length() == 0 ? "" : "-") + subTag, msg + callerTrace());
        }
    }

    public static void debug(final String msg) {
        debug("", msg);
    }

    public static void debug(String subTag, String msg) {
        if (enabled) {
            Log.d(TAG + (subTag == null || subTag.trim().length() == 0 ? "" : "-") + subTag, msg + callerTrace());
        }
    }

    /**
     * Logs the whole stack trace text of the throwable at error level, under the plain tag.
     */
    public static void logThrowable(Throwable throwable) {
        error(getStackTraceString(throwable));
    }

    /**
     * Log what happen.
     */
    public static void error(String msg) {
        error("", msg);
    }

    public static void error(String subTag, String msg) {
        if (enabled) {
            Log.e(TAG + (subTag == null || subTag.trim().length() == 0 ? "" : "-") + subTag, msg + callerTrace());
        }
    }

    /**
     * Returns the string representation of the specified throwable.
     *
     * @param t The throwable
     * @return the string representation
     */
    public static String getStackTraceString(Throwable t) {
        // printStackTrace writes into the in-memory StringWriter, so the text also carries the
        // cause chain in the usual printStackTrace format.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        String logMsg = sw.toString();
        // Text longer than 131071 characters is cut so the result is exactly 131071 long: the
        // marker is 24 characters, so the first 131047 characters are kept and the marker follows.
        if (logMsg.length() > 131071) {
            String lastMsg = " [stack trace too large]";
            logMsg = logMsg.substring(0, 131071 - lastMsg.length()) + lastMsg;
        }
        pw.close();
        return logMsg;
    }

    /**
     * Returns the caller method name, class name, line number.
     */
    private static String callerTrace() {
        // traceBegin is how many frames, starting at the first frame outside this class, get
        // printed; with 2, that frame and the one after it appear.
        int traceBegin = 2;
        String traceInfo = "";
        try {
            StackTraceElement[] stackTraceElems = Thread.currentThread().getStackTrace();
            int callerDepth = callerDepth(stackTraceElems);
            // Shrinks the frame count when the stack is too short. For example, with 10 frames and
            // a callerDepth of 9 the sum 11 exceeds 10, so traceBegin becomes 0 and no trace is
            // added.
            if ((traceBegin + callerDepth) > stackTraceElems.length) {
                traceBegin = stackTraceElems.length - callerDepth - 1;
            }
            StringBuilder sb = new StringBuilder();
            String TAB = "    ";
            String PREFIX = TAB;
            // Counting down prints the outer frame first. With a callerDepth of 4, index 6 comes
            // first and then index 5. Each line is indented four more spaces than the last, so the
            // direct caller sits deepest.
            for (int i = traceBegin; i > 0; i--) {
                int icls = i + callerDepth;
                if (icls < stackTraceElems.length) {
                    sb.append("\n").append(PREFIX).append(simpleClassName(stackTraceElems[icls].getClassName())).append(".").append(stackTraceElems[icls].getMethodName()).append(" ").append("(").append(stackTraceElems[icls].getFileName()).append(":").append(stackTraceElems[icls].getLineNumber()).append(")");
                    PREFIX += TAB;
                }
            }
            traceInfo = sb.toString();
        } catch (Exception e) {
            // A failure while reading the stack is logged as a warning, and an empty string is
            // returned because traceInfo is only set after the loop completes.
            Log.w(TAG, e);
        }
        return traceInfo;
    }

    /**
     * Returns the index just before the first stack element outside this class,
     * or -1 if there is none.
     */
    private static int callerDepth(StackTraceElement[] trace) {
        int index = -1;
        // The scan begins at index 3, so frames 0 to 2 are never tested. A match therefore returns
        // an index of at least 2: the frame just before the first class other than this one.
        for (int i = 3; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(LogUtils.class.getName())) {
                index = i - 1;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the simplified class name.
     */
    private static String simpleClassName(String clsName) {
        // Drops the package prefix by cutting after the last dot, so "a.b.Foo" becomes "Foo". A
        // name without a dot is returned whole, since lastIndexOf gives -1.
        return clsName.substring(clsName.lastIndexOf(".") + 1);
    }
}
