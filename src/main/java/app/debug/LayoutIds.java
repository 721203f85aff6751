/*
 * Compile-time int constants that are inlined into callers, so any change requires recompiling
 * those callers.
 */
package app.debug;

public final class LayoutIds {
    public static final int LAYOUT_7F0C0025 = 2131492901;
    public static final int LAYOUT_7F0C007F = 2131492991;
}
