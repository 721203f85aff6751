/*
 * Null-or-empty checks over mixed values, usable from Java and Kotlin, all built on one private
 * isEmptyItem test, plus small list and view helpers. The vararg forms differ when called with no
 * values: the all-empty and any-empty checks return true, and isAnyNull returns false.
 */
@file:JvmName("ChecksKt")

package util

import android.view.ViewGroup

/**
 * Empty means null, an empty CharSequence, or an empty array, Collection or Map.
 */
private fun Any?.isEmptyItem(): Boolean = when (this) {
    // Any other type is never empty, so 0 and false count as present values.
    null -> true
    is CharSequence -> this.isEmpty()
    is Array<*> -> this.isEmpty()
    is Collection<*> -> this.isEmpty()
    is Map<*, *> -> this.isEmpty()
    else -> false
}

/** True when no value is given or every given value is empty (see isEmptyItem). */
fun isNullOrEmpty(vararg values: Any?): Boolean = values.all { it.isEmptyItem() }

/** Same check as isNullOrEmpty, under the name Billing uses. */
fun isEmpty(vararg values: Any?): Boolean = isNullOrEmpty(*values)

/** True when any given value is empty, or when none is given. */
fun isAnyNullOrEmpty(vararg values: Any?): Boolean = values.isEmpty() || values.any { it.isEmptyItem() }

/**
 * With no values this returns false, while isAnyNullOrEmpty returns true.
 */
fun isAnyNull(vararg values: Any?): Boolean = values.any { it == null }

/** Kotlin name of isAnyNull. */
fun anyNull(vararg values: Any?): Boolean = isAnyNull(*values)

val Any?.isEmptyOrNull: Boolean
    get() = isEmptyItem()

val List<*>?.isEmptyList: Boolean
    get() = this.isNullOrEmpty()

/**
 * Only exact zero counts as empty; NaN is not equal to 0.0, so NaN is not empty.
 */
val Double.isEmptyValue: Boolean
    get() = this == 0.0

infix fun Any?.bothNullOrEqual(other: Any?): Boolean = this == other

fun isInvalidLayoutParams(lp: ViewGroup.LayoutParams?): Boolean = lp == null

fun runIfNotEmpty(value: String?, block: (String) -> Unit) {
    // The standard isNullOrEmpty contract smart-casts value to String here.
    if (!value.isNullOrEmpty()) block(value)
}

fun <T> MutableList<T>.swap(i: Int, j: Int) {
    // Throws IndexOutOfBoundsException when either index is outside the list, and leaves the list
    // unchanged when i == j.
    val tmp = this[i]
    this[i] = this[j]
    this[j] = tmp
}
