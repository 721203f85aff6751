/*
 * Lists the options offered when acting on a saved conversion or on an exchange-rate row, as
 * string resource ids used as menu and dialog labels.
 */
package actions

import com.zennorix.currency.R

/** The choices of a saved conversion's action dialog; any choice other than set-default removes. */
fun conversionActions(): Array<Int> = arrayOf(R.string.title_set_default, R.string.title_remove)

/** The choices of an exchange-rate row's action menu; any choice other than share removes. */
object ActionIds {
    // The picked index is read against this array, so reordering it changes which choice removes.
    val all: Array<Int> = arrayOf(R.string.title_share, R.string.title_remove)
}
