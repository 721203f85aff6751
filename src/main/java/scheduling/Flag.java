/*
 * Immutable holder for one boolean enabled value fixed at construction.
 */
package scheduling;

public class Flag {

    public final boolean enabled;

    public Flag(boolean enabled) {
        this.enabled = enabled;
    }
}
