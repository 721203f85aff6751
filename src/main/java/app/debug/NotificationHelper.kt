/*
 * Posts the app's notifications on the single "rates" channel. initialize must run before the
 * first show on API 26 and later, because a notification posted to a channel that does not exist
 * is not displayed. Every show sets the icon, title and text first and then applies the caller's
 * builder block.
 */
package app.debug

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.zennorix.currency.R

/** Posts the app's notifications (id 0: ongoing rates; other ids: rate alerts) on one channel. */
object NotificationHelper {
    /**
     * This id links channel creation to every builder, so changing it leaves notifications on a
     * channel that was never created.
     */
    private const val CHANNEL_ID = "rates"

    /** Creates the notification channel (API 26+); called at app start. */
    fun initialize(context: Context) {
        // Channels exist only from API 26; older versions ignore the channel id passed to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID, context.getString(R.string.notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
        }
    }

    /**
     * The build block runs after the defaults, so it can add actions or flags or override the
     * title and text.
     */
    fun show(context: Context, id: Int, title: String, text: String, build: NotificationCompat.Builder.() -> Unit) {
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .apply(build)
            .build()
        // Posting again with an id that is already shown replaces that notification, which keeps
        // id 0 as a single ongoing entry.
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    /**
     * Resolves the title with the given context, then delegates to the String overload.
     */
    fun show(context: Context, id: Int, @StringRes title: Int, text: String, build: NotificationCompat.Builder.() -> Unit) =
        show(context, id, context.getString(title), text, build)
}
