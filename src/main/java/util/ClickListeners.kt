/*
 * Wraps click listeners against repeated taps and recognises the keyboard actions that submit a
 * text field.
 */
package util

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import view.util.ClickThrottle

object ClickListeners {

    /** Drops clicks that come within 400 ms of the last accepted one; null stays null. */
    @JvmStatic
    fun wrapClickListener(listener: View.OnClickListener?): View.OnClickListener? {
        if (listener == null) return null
        // Each wrapped listener owns its own throttle, so rapid clicks are counted per listener
        // and never across different buttons.
        val throttle = ClickThrottle()
        return View.OnClickListener { v -> if (!throttle.isRapidClick()) listener.onClick(v) }
    }

    /**
     * Another name for wrapClickListener, with the same per-listener throttle and the same null
     * handling.
     */
    @JvmStatic
    fun debounce(listener: View.OnClickListener?): View.OnClickListener? = wrapClickListener(listener)

    /** IME done, go or send, or the Enter key going down. */
    fun isSubmitAction(actionId: Int, event: KeyEvent?): Boolean =
        actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_SEND ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
}
