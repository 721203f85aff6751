/*
 * Ellipsis position for StringKt.ellipsize, which switches on the ordinal, so the declaration
 * order must stay START, END, MIDDLE.
 */
package util;

public enum Ellipsize {
    START,
    END,
    MIDDLE
}
