/*
 * A single compile-time int constant, inlined into callers, so any change requires recompiling
 * them.
 */
package app.debug;

public final class ColorIds {
    public static final int COLOR_7F050260 = 2131034720;
}
