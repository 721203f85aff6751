/*
 * Reports the Kotlin runtime version string, or null when the Kotlin standard library is absent at
 * run time.
 */
package registry;

import kotlin.KotlinVersion;

public final class VersionInfo {
    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
