/*
 * Acts as a property delegate that keeps one SKU's purchase status as an Int in the "billing"
 * preferences. Each SKU is its own key, so several stores can share the file.
 */
package billing

import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Purchase status of one SKU (0 not checked ... 4 acknowledged, see Billing), kept in the
 * "billing" SharedPreferences file; 0 until first recorded.
 */
class StatusStore(context: Context, private val sku: String) : ReadWriteProperty<Any?, Int> {
    private val prefs = context.getSharedPreferences("billing", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = prefs.getInt(sku, 0)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate read sees the new status.
        prefs.edit().putInt(sku, value).apply()
    }
}
