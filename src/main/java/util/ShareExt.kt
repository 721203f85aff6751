package util

import android.app.Activity
import android.content.Intent

/** Kotlin form of ShareKt.shareWithChooser: shares plain text through the chooser. */
fun Activity.shareWithChooser(message: Any?): Boolean =
    ShareKt.shareWithChooser(this, message, null, null, null, null)

/** Kotlin form of ShareKt.finishWithResult. */
fun Activity.finishWithResult(intent: Intent) = ShareKt.finishWithResult(this, intent)
