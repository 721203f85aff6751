/*
 * Compile-time int constants that are inlined into callers, so any change requires recompiling
 * those callers.
 */
package app.debug;

public final class DimenIds {
    public static final int DIMEN_7F0600A6 = 2131099814;
    public static final int DIMEN_7F060268 = 2131100264;
}
