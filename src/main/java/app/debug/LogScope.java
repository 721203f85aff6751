/*
 * Sorts a class name into a logging scope, or into none with null. The checks run in order: the
 * logger's own class and names ending in '_' are excluded first, then the app package gives APP,
 * and a fixed substring gives MY_LIBRARIES.
 */
package app.debug;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

enum LogScope {
    APP,
    MY_LIBRARIES;

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Classifies a class by its name; the logger itself and generated classes
         * ending in '_' give {@code null}.
         */
        public final LogScope fromClassName(String className) {
            String loggerClassName = DebugLog.INSTANCE.getClass().getName();
            // A contains call with ignoreCase false is case-sensitive.
            if (StringsKt.contains(className, loggerClassName, false)) {
                return null;
            } else if ((new Regex(".*_$")).matches(className)) {
                return null;
            } else if (StringsKt.contains(className, AppPackageKt.getAppPackage(), false)) {
                return LogScope.APP;
            } else  {
                return StringsKt.contains(className, "exampledev01", false) ? LogScope.MY_LIBRARIES : null;
            }
        }

        private Companion() {

        }
    }
}
