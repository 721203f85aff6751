/*
 * Logs logMsg at error priority, with the default stack-trace level, only when condition is true,
 * and returns condition unchanged so the call can sit inside an if test.
 */
package app.debug;

import kotlin.jvm.internal.Intrinsics;

public final class ConditionalLogKt {
    public static final boolean logIf(boolean condition, String logMsg) {
        Intrinsics.checkNotNullParameter(logMsg, "logMsg");
        if (condition) {
            DebugLog.logError$default(logMsg, new Object[0], null, 4, null);
        }
        return condition;
    }
}
