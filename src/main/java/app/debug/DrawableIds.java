/*
 * Compile-time int constants that are inlined into callers, so any change requires recompiling
 * those callers.
 */
package app.debug;

public final class DrawableIds {
    public static final int DRAWABLE_7F070194 = 2131165588;
    public static final int DRAWABLE_7F070195 = 2131165589;
}
