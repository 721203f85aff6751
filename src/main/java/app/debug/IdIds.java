/*
 * Four compile-time int constants that are inlined into callers, so any change requires
 * recompiling those callers.
 */
package app.debug;

public final class IdIds {
    public static final int ID_7F090052 = 2131296338;
    public static final int ID_7F09010F = 2131296527;
    public static final int ID_7F09012F = 2131296559;
    public static final int ID_7F090245 = 2131296837;
}
