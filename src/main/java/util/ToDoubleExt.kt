package util

/** Kotlin form of ToDoubleKt.toDoubleOrNull. */
fun CharSequence?.toDoubleOrNull(): Double? = ToDoubleKt.toDoubleOrNull(this)
