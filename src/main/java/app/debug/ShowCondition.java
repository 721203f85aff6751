/*
 * Decides whether a gated action must be shown; one method, no state.
 */
package app.debug;

/**
 * Decides whether a gated action (e.g. a rewarded ad before adding an item) must be shown.
 */
public interface ShowCondition {
    /**
     * True means the gated step is required.
     */
    boolean check();
}
