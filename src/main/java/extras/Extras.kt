/*
 * Reads Activity intent extras through property delegates keyed by property name, and putExtra
 * writes under the same key. The name link means renaming a property breaks old intents.
 */
package extras

import android.app.Activity
import android.content.Intent
import java.io.Serializable
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** The activity's intent extra named after the property, or null when the intent has none. */
class NullableExtraDelegate<T : Any>(private val type: KClass<T>) : ReadOnlyProperty<Activity, T?> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): T? =
        thisRef.intent.extras?.get(property.name)?.let { type.javaObjectType.cast(it) }
}

/** The activity's intent extra named after the property; a missing Boolean reads as false. */
class ExtraDelegate<T : Any>(private val type: KClass<T>) : ReadOnlyProperty<Activity, T> {
    override fun getValue(thisRef: Activity, property: KProperty<*>): T {
        // Only Boolean falls back, to false; any other missing type becomes null.
        val value = thisRef.intent.extras?.get(property.name) ?: if (type == Boolean::class) false else null
        // A missing non-Boolean extra throws NullPointerException here.
        return type.javaObjectType.cast(value)!!
    }
}

/** Puts [value] under the property's name, the key the delegates above read. */
fun Intent.putExtra(property: KProperty<*>, value: Any?): Intent = when (value) {
    is Boolean -> putExtra(property.name, value)
    else -> putExtra(property.name, value as Serializable?)
}
