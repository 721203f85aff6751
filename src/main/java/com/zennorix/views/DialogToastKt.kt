package com.zennorix.views

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import c7.b_2
import texts.getText

fun b_2.setTitle2(text: Any?): b_2 {
    return this.applyTitle(text)
}

fun b_2.setMessage2(text: Any?): b_2 {
    return this.applyMessage(text)
}

private fun b_2.applyTitle(text: Any?): b_2 {
    return p(this.b().getText(text))
}

private fun b_2.applyMessage(text: Any?): b_2 {
    return A(this.b().getText(text))
}

// Element of the given array at the dialog list's checked position.
fun <T> AlertDialog.checkedItem(array: Array<T>): T {
    // Requires a checked item. With none, checkedItemPosition is -1 and the array access throws.
    return array[this.listView.checkedItemPosition]
}

fun <T> b_2.setSingleChoiceItems(
    items: Array<T>,
    selectedItem: T? = null,
    itemText: (T) -> CharSequence = Any?::toString,
): b_2 {
    // An item missing from the list falls back to the first one.
    val selectedItemIndex = if (selectedItem == null) 0 else {
        items.indexOf(selectedItem).coerceAtLeast(0)
    }
    // Labels keep the order of items, so the index found by indexOf matches the displayed row.
    val strArr = items.map(itemText).toTypedArray<CharSequence>()
    H(strArr, selectedItemIndex, null)
    return this
}

fun Context.makeToast(msgOrMsgResId: Any): Toast {
    return this.showToast(msgOrMsgResId, Toast.LENGTH_SHORT)
}

private fun Context.showToast(msgOrMsgResId: Any, duration: Int): Toast {
    // The toast is shown before it is returned, so callers get one already on screen that they can
    // still cancel.
    return Toast.makeText(this, getText(msgOrMsgResId), duration).also {
        it.show()
    }
}
