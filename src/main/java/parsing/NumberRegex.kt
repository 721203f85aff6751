/*
 * Hands out one compiled Regex, so callers never recompile the pattern.
 */
package parsing

/** Matches a decimal number as toDoubleOrNull reads it, e.g. "12", "4.99" or ".5". */
private val NUMBER_REGEX = Regex("""\d*\.?\d+""")

fun numberRegex(): Regex = NUMBER_REGEX
