/*
 * Contract for types that expose both a Flag and a Size.
 */
package scheduling;

public interface Measurement {
    Flag getFlag();

    Size getSize();
}
