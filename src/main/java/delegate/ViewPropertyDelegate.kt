/*
 * Finds a child view by a resource id whose name matches the property name, on first read. The
 * result is cached in the delegate, so a layout change does not trigger a new lookup.
 */
package delegate

import android.view.View
import kotlin.reflect.KProperty

/**
 * A view property found on first read: the child of thisRef (a View) whose id name equals the
 * property name, e.g. the property ncvTextView reads the view with id R.id.ncvTextView.
 */
class ViewPropertyDelegate<T : View> {
    private var view: T? = null

    operator fun getValue(thisRef: Any, property: KProperty<*>): T {
        // A cached view or one stored by setValue is returned without a lookup.
        view?.let { return it }
        // Throws ClassCastException unless the owner of the delegated property is a View.
        val parent = thisRef as View
        // getIdentifier returns 0 when no id has that name.
        val id = parent.resources.getIdentifier(property.name, "id", parent.context.packageName)
        @Suppress("UNCHECKED_CAST")
        val found = parent.findViewById<View>(id) as T
        view = found
        return found
    }

    operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
        view = value
    }
}
