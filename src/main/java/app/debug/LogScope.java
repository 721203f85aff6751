package app.debug;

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
            String loggerClassName = Logcat.INSTANCE.getClass().getName();
            // The logger and '_'-suffixed classes are checked first, so they give null even inside
            // the app package.
            if (ee.n_2.L(className, loggerClassName, false, 2, null)) {
                return null;
            } else if ((new ee.j_2(".*_$")).d(className)) {
                return null;
            } else if (ee.n_2.L(className, AppPackageKt.getAppPackage(), false, 2, null)) {
                return LogScope.APP;
            } else  {
                // A class matching neither the app package nor the library prefix gives null.
                return ee.n_2.L(className, "exampledev01", false, 2, null) ? LogScope.MY_LIBRARIES : null;
            }
        }

        /**
         * Private, so the static Companion field is the only instance.
         */
        private Companion() {

        }
    }
}
