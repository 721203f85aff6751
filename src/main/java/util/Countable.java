/*
 * Contract for types that report a count as an int.
 */
package util;

public interface Countable {
    int count();
}
