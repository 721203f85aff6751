/*
 * Builds the mail and share intents the drawer fires. sendEmail passes its arguments to
 * ContextKt.sendEmail with address moved last, and its defaults make the subject the title
 * resource with no body. shareApp starts a plain-text ACTION_SEND chooser.
 */
package helper

import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import util.ContextKt

/** Intents the home screen's drawer sends: mail to support and sharing the app. */
object IntentHelper {

    /** Opens a mail app addressed to [address]; [titleRes] titles the chooser. */
    @JvmOverloads
    fun sendEmail(context: Context, @StringRes titleRes: Int, address: String, subject: Any = titleRes, body: Any? = null) =
        ContextKt.sendEmail(context, titleRes, subject, body, address)

    /** Shares the app's name and store link as plain text. */
    fun shareApp(context: Context, @StringRes appNameRes: Int) {
        val text = context.getString(appNameRes) + "\n" + ContextKt.getStoreUrl(context)
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        // The same app name titles the chooser and opens the shared text.
        context.startActivity(Intent.createChooser(intent, context.getString(appNameRes)))
    }
}
