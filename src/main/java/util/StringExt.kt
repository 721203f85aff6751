package util

/** Kotlin form of StringKt.containsIgnoreCase. */
fun String.containsIgnoreCase(filter: String): Boolean = StringKt.containsIgnoreCase(this, filter)
