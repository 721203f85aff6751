/*
 * Holds one nullable value; get returns null until set is called.
 */
package holder

/** A mutable box, so a lambda can read a value that is set after the lambda is made. */
class ValueHolder<T> {
    private var value: T? = null

    fun get(): T? = value

    fun set(value: T?) {
        this.value = value
    }
}
