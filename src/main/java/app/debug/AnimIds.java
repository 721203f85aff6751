/*
 * Compile-time int constants that are inlined into callers, so any change requires recompiling
 * those callers.
 */
package app.debug;

public final class AnimIds {
    public static final int ANIM_7F010029 = 2130772009;
    public static final int ANIM_7F01002E = 2130772014;
}
