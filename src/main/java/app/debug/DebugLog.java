/*
 * Static logging entry points that all funnel into one synchronized logInternal on a single
 * instance, and that do nothing unless the app's debuggable flag (read lazily once) is set.
 * logInternal builds one line from the throwable's message, msg and the variables, and picks an
 * android.util.Log method by priority. It then lists the contents of a lone container argument and
 * prints stack frames filtered by LogScope and LogLevel. The $default methods emulate Kotlin
 * default arguments through bit masks. The dump helpers log through logInfo, which re-enters
 * logInternal on the same thread; Java monitors are reentrant, so this does not block.
 */
package app.debug;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import util.ChecksKt;
import util.Ellipsize;
import util.StringKt;

public final class DebugLog {

    /**
     * Created in the static block; the private helpers run on this instance, and its monitor is
     * the lock for logInternal.
     */
    public static final DebugLog INSTANCE;
    /**
     * Lazily creates an empty SparseArray through SparseArrayHolder the first time it is read.
     */
    private static final Lazy sparseArray$delegate;
    /**
     * Lazily evaluates DebuggableHolder once; the Boolean is then cached for the life of the
     * process.
     */
    private static final Lazy isDebuggable$delegate;

    /**
     * Controls logStackTrace: NONE prints no frames, USEFUL_ONLY prints only APP and MY_LIBRARIES
     * frames, and ALL also prints other frames that come after the first such frame.
     */
    public enum LogLevel {
        NONE,
        USEFUL_ONLY,
        ALL
    }

    /** Kotlin callers' name for LogLevel. */
    public enum Level {
        /**
         * These names must match LogLevel one to one, because logWarning converts a Level through
         * LogLevel.valueOf(name()), which throws IllegalArgumentException for an unknown name.
         */
        NONE,
        USEFUL_ONLY,
        ALL
    }

    /**
     * Only the static block constructs the instance.
     */
    private DebugLog() {
    }

    /**
     * The first call triggers DebuggableHolder, which needs the application from AppContext; a
     * failure there propagates to the logging caller.
     */
    private final boolean isEnabled() {
        return (Boolean) isDebuggable$delegate.getValue();
    }

    /**
     * Logs i copies of nine asterisks at info priority with no stack trace; for example, i = 3
     * gives 27 asterisks. Kotlin's repeat throws IllegalArgumentException for negative i.
     */
    @JvmStatic
    public static final void logDivider(int i) {
        logInfo$default(StringsKt.repeat("*********", i), new Object[0], null, 4, null);
    }

    /**
     * Mask bit 1 replaces width with 1, so logDivider$default(0, 1, null) logs a single run of
     * nine asterisks; marker is ignored.
     */
    public static /* synthetic */ void logDivider$default(int width, int mask, Object marker) {
        if ((mask & 1) != 0) {
            width = 1;
        }
        logDivider(width);
    }

    @JvmStatic
    public static final void logError(String msg, Object[] variables, LogLevel stacktracesLoggingLevel) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(variables, "variables");
        Intrinsics.checkNotNullParameter(stacktracesLoggingLevel, "stacktracesLoggingLevel");
        DebugLog debugLog = INSTANCE;
        Object[] values = Arrays.copyOf(variables, variables.length);
        debugLog.logInternal(6, msg, stacktracesLoggingLevel, null, values);
    }

    @JvmStatic
    public static final void logErrorWithException(Throwable e, String msg, Object[] variables, LogLevel stacktracesLoggingLevel) {
        Intrinsics.checkNotNullParameter(e, "e");
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(variables, "variables");
        Intrinsics.checkNotNullParameter(stacktracesLoggingLevel, "stacktracesLoggingLevel");
        DebugLog debugLog = INSTANCE;
        Object[] values = Arrays.copyOf(variables, variables.length);
        debugLog.logInternal(6, msg, stacktracesLoggingLevel, e, values);
    }

    @JvmStatic
    public static final void logException(Throwable e, LogLevel stacktracesLoggingLevel) {
        Intrinsics.checkNotNullParameter(e, "e");
        Intrinsics.checkNotNullParameter(stacktracesLoggingLevel, "stacktracesLoggingLevel");
        DebugLog debugLog = INSTANCE;
        Object[] values = new Object[0];
        debugLog.logInternal(6, null, stacktracesLoggingLevel, e, values);
    }

    /** Debug-priority message without stack trace. */
    @JvmStatic
    public static final void logMessage(String msg, Object... variables) {
        // Unlike logError, the varargs array is passed straight through, with no copy and no null
        // checks.
        INSTANCE.logInternal(3, msg, LogLevel.NONE, null, variables);
    }

    @JvmStatic
    public static final void logWarning(String msg, Object... variables) {
        INSTANCE.logInternal(5, msg, LogLevel.NONE, null, variables);
    }

    @JvmStatic
    public static final void logWarning(String msg, Object[] variables, Level stacktracesLoggingLevel) {
        // The Level argument is translated by name, so a null Level throws NullPointerException
        // here.
        INSTANCE.logInternal(5, msg, LogLevel.valueOf(stacktracesLoggingLevel.name()), null, variables);
    }

    @JvmStatic
    public static final void logException(Throwable e) {
        // Defaults to USEFUL_ONLY, so only the app's and its libraries' frames are printed.
        logException(e, LogLevel.USEFUL_ONLY);
    }

    public static /* synthetic */ void logError$default(String msg, Object[] variables, LogLevel logLevel, int mask, Object marker) {
        // Bit 4 marks the third parameter as defaulted; callers such as ConditionalLogKt pass mask
        // 4 and so get USEFUL_ONLY stack frames.
        if ((mask & 4) != 0) {
            logLevel = LogLevel.USEFUL_ONLY;
        }
        logError(msg, variables, logLevel);
    }

    public static /* synthetic */ void logException$default(Throwable e, LogLevel logLevel, int mask, Object marker) {
        // Bit 2 marks the second parameter as defaulted, giving USEFUL_ONLY.
        if ((mask & 2) != 0) {
            logLevel = LogLevel.USEFUL_ONLY;
        }
        logException(e, logLevel);
    }

    @JvmStatic
    public static final void logInfo(String msg, Object[] variables, LogLevel stacktracesLoggingLevel) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        Intrinsics.checkNotNullParameter(variables, "variables");
        Intrinsics.checkNotNullParameter(stacktracesLoggingLevel, "stacktracesLoggingLevel");
        DebugLog debugLog = INSTANCE;
        Object[] values = Arrays.copyOf(variables, variables.length);
        debugLog.logInternal(4, msg, stacktracesLoggingLevel, null, values);
    }

    public static /* synthetic */ void logInfo$default(String msg, Object[] variables, LogLevel logLevel, int mask, Object marker) {
        // Bit 1 substitutes a fixed message, and bit 4 substitutes NONE; no bit covers variables,
        // so callers must always pass an array. The dump helpers pass mask 4, so their per-element
        // lines never print stack frames.
        if ((mask & 1) != 0) {
            msg = "This method has been called.";
        }
        if ((mask & 4) != 0) {
            logLevel = LogLevel.NONE;
        }
        logInfo(msg, variables, logLevel);
    }

    private final synchronized void logInternal(int priority, String msg, LogLevel logLevel, Throwable th, Object... variables) {
        String message;
        // Returns before any work, including the caller-tag lookup, when the app is not
        // debuggable.
        if (!INSTANCE.isEnabled()) {
            return;
        }
        // The tag is derived from the current thread's stack, not from th, so it names the frame
        // that called the logger.
        String callerTag = INSTANCE.getCallerTag();
        Object[] values = new Object[1];
        if (th != null) {
            message = th.getMessage();
        } else {
            message = null;
        }
        values[0] = message;
        // exceptionText is either empty or "Exception: " followed by the throwable's message,
        // depending on what ChecksKt.isNullOrEmpty reports for the one-element array holding that
        // message.
        String exceptionText = ChecksKt.isNullOrEmpty(values) ? "" : "Exception: " + message;
        StringBuilder sb = new StringBuilder(exceptionText);
        if (!ChecksKt.isNullOrEmpty(msg)) {
            // msg always starts on a new line, so a call without a throwable produces text that
            // begins with "\n" followed by msg.
            sb.append("\n" + msg);
        }
        // A single array, collection, map, enumeration or bundle argument is dumped element by element below.
        Object dumpTarget = null;
        Object[] values2 = new Object[1];
        boolean isContainer = true;
        values2[0] = variables;
        // The variables array is wrapped in a one-element array before the emptiness check,
        // mirroring the message check above.
        if (!ChecksKt.isNullOrEmpty(values2)) {
            sb.append(": ");
            // A single argument is either printed inline or, for a container, deferred to the dump
            // step below.
            if (variables.length == 1) {
                Object value = variables[0];
                if (value != null) {
                    // Bundles, maps, enumerations, collections, object arrays and every primitive
                    // array type count as containers; their toString is not appended here.
                    if (!(value instanceof Bundle) && !(value instanceof Map) && !(value instanceof Enumeration) && !(value instanceof Collection) && !(value instanceof Object[]) && !(value instanceof boolean[]) && !(value instanceof byte[]) && !(value instanceof char[]) && !(value instanceof double[]) && !(value instanceof float[]) && !(value instanceof long[]) && !(value instanceof short[]) && !(value instanceof int[])) {
                        isContainer = false;
                    }
                    if (isContainer) {
                        dumpTarget = value;
                    } else {
                        sb.append(value.toString());
                    }
                } else {
                    // A lone null argument appears literally as "null" after the ": " separator.
                    sb.append("null");
                }
            } else {
                StringBuilder sb2 = new StringBuilder();
                int length = variables.length;
                int i = 0;
                while (i < length) {
                    Object variable = variables[i];
                    // Each value gets a leading ", ", and null values become the text "null"
                    // through string concatenation.
                    sb2.append(", " + (variable != null ? variable.toString() : null));
                    i++;
                }
                String sb3 = sb2.toString();
                Intrinsics.checkNotNullExpressionValue(sb3, "fieldsStrBuilder.toString()");
                // Drops the leading ", "; for example, variables a, null, 3 give ", a, null, 3"
                // and then "a, null, 3".
                String substring = sb3.substring(2);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                sb.append(substring);
            }
        }
        String sb4 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb4, "builder.toString()");
        // Priorities 2 to 6 map to v, d, i, w and e; any other value falls through to Log.wtf. All
        // use callerTag as the tag.
        if (priority == 2) {
            Log.v(callerTag, sb4);
        } else if (priority == 3) {
            Log.d(callerTag, sb4);
        } else if (priority == 4) {
            Log.i(callerTag, sb4);
        } else if (priority != 5) {
            if (priority != 6) {
                Log.wtf(callerTag, sb4);
            } else {
                Log.e(callerTag, sb4);
            }
        } else {
            Log.w(callerTag, sb4);
        }
        // The contents are listed after the header line so they follow it in the log; each element
        // goes out as its own info line through logInternal, under its own caller tag.
        if (dumpTarget != null) {
            if (dumpTarget instanceof Object[]) {
                dumpObjects((Object[]) dumpTarget);
            } else if (dumpTarget instanceof Bundle) {
                // Top-level Bundles are framed with triple-width dividers; nested ones get single
                // width.
                dumpBundle((Bundle) dumpTarget, 3);
            } else if (dumpTarget instanceof Collection) {
                dumpCollection((Collection) dumpTarget);
            } else if (dumpTarget instanceof Enumeration) {
                dumpEnumeration((Enumeration) dumpTarget);
            } else if (dumpTarget instanceof Map) {
                // A map is listed through its entry set, so each line is the entry's toString.
                dumpCollection(((Map) dumpTarget).entrySet());
            } else if (dumpTarget instanceof boolean[]) {
                dumpBooleans((boolean[]) dumpTarget);
            } else if (dumpTarget instanceof char[]) {
                dumpChars((char[]) dumpTarget);
            } else if (dumpTarget instanceof byte[]) {
                dumpBytes((byte[]) dumpTarget);
            } else if (dumpTarget instanceof double[]) {
                dumpDoubles((double[]) dumpTarget);
            } else if (dumpTarget instanceof float[]) {
                dumpFloats((float[]) dumpTarget);
            } else if (dumpTarget instanceof long[]) {
                dumpLongs((long[]) dumpTarget);
            } else if (dumpTarget instanceof short[]) {
                dumpShorts((short[]) dumpTarget);
            } else if (dumpTarget instanceof int[]) {
                dumpInts((int[]) dumpTarget);
            }
        }
        // Stack frames always come last, after the message and any listed contents.
        logStackTrace(logLevel, th);
    }

    /**
     * Frames the bundle with dividers of width i and skips keys whose value is null. Each other
     * entry is logged as separate key, value and class lines followed by a single divider. A
     * nested Bundle is logged recursively between "Bundle: " and "End Bundle." markers with width
     * 1.
     */
    private final void dumpBundle(Bundle bundle, int i) {
        logDivider(i);
        for (String key : bundle.keySet()) {
            Object obj = bundle.get(key);
            if (obj != null) {
                if (obj instanceof Bundle) {
                    logInfo$default("Bundle: ", new Object[0], null, 4, null);
                    dumpBundle((Bundle) obj, 1);
                    logInfo$default("End Bundle.", new Object[0], null, 4, null);
                } else {
                    logInfo$default("key", new Object[]{key}, null, 4, null);
                    logInfo$default("value", new Object[]{obj}, null, 4, null);
                    logInfo$default("class", new Object[]{Reflection.getOrCreateKotlinClass(obj.getClass())}, null, 4, null);
                    logDivider$default(0, 1, null);
                }
            }
        }
        logDivider(i);
    }

    /**
     * One info line per element, with null shown as "null", between two single dividers; this is
     * also used for a map's entry set.
     */
    private final void dumpCollection(Collection<?> collection) {
        logDivider$default(0, 1, null);
        for (Object obj : collection) {
            String text;
            if (obj == null || (text = obj.toString()) == null) {
                text = "null";
            }
            logInfo$default(text, new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * Consumes the enumeration, which is left exhausted for the caller afterwards.
     */
    private final void dumpEnumeration(Enumeration<?> enumeration) {
        logDivider$default(0, 1, null);
        while (enumeration.hasMoreElements()) {
            Object nextElement = enumeration.nextElement();
            String text;
            if (nextElement == null || (text = nextElement.toString()) == null) {
                text = "null";
            }
            logInfo$default(text, new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * Each byte is widened to int, so it logs as a signed decimal; for example, the byte 0xFF logs
     * as "-1".
     */
    private final void dumpBytes(byte[] bArr) {
        logDivider$default(0, 1, null);
        for (byte b : bArr) {
            logInfo$default(String.valueOf((int) b), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * One character per info line.
     */
    private final void dumpChars(char[] cArr) {
        logDivider$default(0, 1, null);
        for (char c : cArr) {
            logInfo$default(String.valueOf(c), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * One info line per element, formatted with String.valueOf.
     */
    private final void dumpDoubles(double[] dArr) {
        logDivider$default(0, 1, null);
        for (double d : dArr) {
            logInfo$default(String.valueOf(d), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    private final void dumpFloats(float[] fArr) {
        logDivider$default(0, 1, null);
        for (float f : fArr) {
            logInfo$default(String.valueOf(f), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    private final void dumpInts(int[] iArr) {
        logDivider$default(0, 1, null);
        for (int i : iArr) {
            logInfo$default(String.valueOf(i), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    private final void dumpLongs(long[] jArr) {
        logDivider$default(0, 1, null);
        for (long j : jArr) {
            logInfo$default(String.valueOf(j), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * Elements are logged with their own toString, so a nested array shows its default identity
     * text rather than its contents.
     */
    private final void dumpObjects(Object[] objArr) {
        logDivider$default(0, 1, null);
        for (Object obj : objArr) {
            String text;
            if (obj == null || (text = obj.toString()) == null) {
                text = "null";
            }
            logInfo$default(text, new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * Shorts are widened to int and logged as signed decimals.
     */
    private final void dumpShorts(short[] sArr) {
        logDivider$default(0, 1, null);
        for (short s : sArr) {
            logInfo$default(String.valueOf((int) s), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    private final void dumpBooleans(boolean[] zArr) {
        logDivider$default(0, 1, null);
        for (boolean z : zArr) {
            logInfo$default(String.valueOf(z), new Object[0], null, 4, null);
        }
        logDivider$default(0, 1, null);
    }

    /**
     * Uses the throwable's frames when one is given; otherwise it uses the current thread's
     * frames, which include Thread.getStackTrace and the logger's own calls.
     */
    private final StackTraceElement[] getStackTraceElements(Throwable th) {
        StackTraceElement[] stackTrace = th != null ? th.getStackTrace() : null;
        if (stackTrace == null) {
            stackTrace = Thread.currentThread().getStackTrace();
            Intrinsics.checkNotNullExpressionValue(stackTrace, "currentThread().stackTrace");
        }
        return stackTrace;
    }

    /**
     * Collects the current thread's frames whose class name LogScope.fromClassName recognizes,
     * then uses the first one. The pattern match keeps the text from the last run of non-dot
     * characters before "(" to the end, which is passed to StringKt.ellipsize with limit 50 and
     * Ellipsize.START and prefixed with "AndroidRuntime: ".
     */
    private final String getCallerTag() {
        if (!INSTANCE.isEnabled()) {
            return "";
        }
        Thread currentThread = Thread.currentThread();
        StackTraceElement[] stackTrace = currentThread.getStackTrace();
        Intrinsics.checkNotNullExpressionValue(stackTrace, "currentThread().stackTrace");
        ArrayList arrayList = new ArrayList();
        for (StackTraceElement stackTraceElement : stackTrace) {
            LogScope.Companion companion = LogScope.Companion;
            String className = stackTraceElement.getClassName();
            Intrinsics.checkNotNullExpressionValue(className, "it.className");
            if (companion.fromClassName(className) != null) {
                arrayList.add(stackTraceElement);
            }
        }
        Iterator it = arrayList.iterator();
        if (it.hasNext()) {
            String stackTraceElement2 = ((StackTraceElement) it.next()).toString();
            Intrinsics.checkNotNullExpressionValue(stackTraceElement2, "it.toString()");
            String matcherGroupWithEnsureMatch = StringKt.matchGroup$default(stackTraceElement2, "[^\\.]*\\(.*", 0, 2, null);
            if (matcherGroupWithEnsureMatch == null) {
                matcherGroupWithEnsureMatch = "";
            }
            return "AndroidRuntime: " + StringKt.ellipsize(matcherGroupWithEnsureMatch, 50, Ellipsize.START);
        }
        // When no frame is recognized, the lookup failure is logged under a fixed tag and the
        // message itself is logged with an empty tag.
        Log.e("AndroidRuntime Log", "Could not find correct method name.");
        return "";
    }

    /**
     * APP frames go to Log.wtf and MY_LIBRARIES frames to Log.e. Other frames print at Log.w only
     * under ALL, and only after the first own frame, so leading runtime frames ahead of the app's
     * code are skipped.
     */
    private final void logStackTrace(LogLevel logLevel, Throwable th) {
        if (logLevel == LogLevel.NONE) {
            return;
        }
        StackTraceElement[] stackTraceElements = getStackTraceElements(th);
        boolean logOtherFrames = logLevel == LogLevel.ALL;
        // Set once the first frame of the app or its own libraries has been seen.
        boolean ownFrameSeen = false;
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            String stackTraceElement2 = stackTraceElement.toString();
            Intrinsics.checkNotNullExpressionValue(stackTraceElement2, "element.toString()");
            LogScope fromClassName = LogScope.Companion.fromClassName(stackTraceElement2);
            String line = "at " + stackTraceElement2;
            if (fromClassName == LogScope.APP) {
                ownFrameSeen = true;
                Log.wtf("AndroidRuntime", line);
            } else if (fromClassName == LogScope.MY_LIBRARIES) {
                ownFrameSeen = true;
                Log.e("AndroidRuntime", line);
            } else {
                if (logOtherFrames && ownFrameSeen) {
                    Log.w("AndroidRuntime", line);
                }
            }
        }
    }

    static {
        // INSTANCE is assigned before the delegates, and both delegates are lazy, so loading the
        // class reads no application context.
        DebugLog debugLog = new DebugLog();
        INSTANCE = debugLog;

        sparseArray$delegate = LazyKt.lazy(SparseArrayHolder.INSTANCE);
        isDebuggable$delegate = LazyKt.lazy(DebuggableHolder.INSTANCE);
    }
}
