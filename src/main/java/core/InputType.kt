/*
 * Sets up an EditText for one kind of input, with each constant applying its own keyboard type and
 * key filter.
 */
package core

import android.text.method.DigitsKeyListener
import android.widget.EditText

/**
 * The kinds of input a text field can be set up for.
 */
enum class InputType {
    /** An unsigned decimal number such as 12.5: numeric keyboard, digits and one '.' only. */
    DECIMAL {
        override fun applyTo(editText: EditText) {
            // Asks the system for a numeric keyboard that allows a decimal point.
            editText.inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
            // Arguments: no sign, decimal allowed, so a minus sign is rejected.
            editText.keyListener = DigitsKeyListener.getInstance(false, true)
        }
    };

    abstract fun applyTo(editText: EditText)
}
