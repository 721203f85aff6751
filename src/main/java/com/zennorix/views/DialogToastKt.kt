/*
 * Extensions for Material dialog builders, dialogs and toasts that pass an Any? argument through
 * ContextKt.toCharSequenceOrNull before the platform setter. Giving setSingleChoiceItems and
 * getCheckedItem the same array maps the checked row back to its element.
 */
@file:JvmName("DialogToastKt")

package com.zennorix.views

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import util.ContextKt

fun MaterialAlertDialogBuilder.setTitle2(text: Any?): MaterialAlertDialogBuilder {
    return this.applyTitle(text)
}

fun MaterialAlertDialogBuilder.setMessage2(text: Any?): MaterialAlertDialogBuilder {
    return this.applyMessage(text)
}

private fun MaterialAlertDialogBuilder.applyTitle(text: Any?): MaterialAlertDialogBuilder {
    return setTitle(ContextKt.toCharSequenceOrNull(context, text))
}

private fun MaterialAlertDialogBuilder.applyMessage(text: Any?): MaterialAlertDialogBuilder {
    return setMessage(ContextKt.toCharSequenceOrNull(context, text))
}

// Element of the given array at the dialog list's checked position.
fun <T> AlertDialog.getCheckedItem(array: Array<T>): T {
    // The array must list items in the order shown; with no row checked the position is -1 and
    // indexing throws.
    return array[this.listView.checkedItemPosition]
}

fun <T> MaterialAlertDialogBuilder.setSingleChoiceItems(
    items: Array<T>,
    selectedItem: T? = null,
    itemText: (T) -> CharSequence = Any?::toString,
): MaterialAlertDialogBuilder {
    // An item missing from the list falls back to the first one.
    val selectedItemIndex = if (selectedItem == null) 0 else {
        items.indexOf(selectedItem).coerceAtLeast(0)
    }
    // Labels keep item order, so row i is items[i].
    val labels = items.map(itemText).toTypedArray<CharSequence>()
    // With a null listener, clicks only move the checked position.
    setSingleChoiceItems(labels, selectedItemIndex, null)
    return this
}

fun Context.makeToast(msgOrMsgResId: Any): Toast {
    return this.showToast(msgOrMsgResId, Toast.LENGTH_SHORT)
}

private fun Context.showToast(msgOrMsgResId: Any, duration: Int): Toast {
    // The toast is shown before it is returned.
    return Toast.makeText(this, ContextKt.toCharSequenceOrNull(this, msgOrMsgResId), duration).also {
        it.show()
    }
}
