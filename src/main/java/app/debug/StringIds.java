/*
 * A single compile-time int constant, inlined into callers, so any change requires recompiling
 * them.
 */
package app.debug;

public final class StringIds {
    public static final int STRING_7F120491 = 2131887249;
}
