/*
 * Activity helpers. shareWithChooser builds a ShareCompat chooser from text or resource ids, can
 * restrict it to one installed app, and returns whether the chooser was started. finishWithResult
 * closes the activity with RESULT_OK and a custom exit animation.
 */
package util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ShareCompat;

import app.debug.DebugLog;
import com.zennorix.currency.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShareKt {
    // Bits in mask mark the arguments that fall back to their defaults.
    public static /* synthetic */ boolean shareWithChooser$default(Activity activity, Object message, String packageName, Object appName, Object chooserTitle, Function1 configure, int mask, Object marker) {
        // Mask 24, for example, resets only chooserTitle and configure; message is never
        // defaulted.
        if ((mask & 2) != 0) {
            packageName = null;
        }
        if ((mask & 4) != 0) {
            appName = null;
        }
        if ((mask & 8) != 0) {
            chooserTitle = null;
        }
        if ((mask & 16) != 0) {
            configure = null;
        }
        return shareWithChooser(activity, message, packageName, appName, chooserTitle, configure);
    }

    public static final boolean shareWithChooser(Activity activity, Object message, String packageName, Object appName, Object chooserTitle, Function1<? super ShareCompat.IntentBuilder, Unit> configure) {
        CharSequence title;
        Intrinsics.checkNotNullParameter(activity, "<this>");
        CharSequence messageText = ContextKt.toCharSequenceOrNull(activity, message);
        CharSequence titleText = ContextKt.toCharSequenceOrNull(activity, chooserTitle);
        // A null title falls back to the title_share_with string resource.
        if (titleText == null) {
            CharSequence text = activity.getText(R.string.title_share_with);
            Intrinsics.checkNotNullExpressionValue(text, "getText(R.string.title_share_with)");
            title = text;
        } else {
            title = titleText;
        }
        ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity).setChooserTitle(title);
        Intrinsics.checkNotNullExpressionValue(builder, "from(this).setChooserTitle(titleInternal)");
        // With no message, the share intent carries no text extra.
        if (messageText != null) {
            builder.setText(messageText);
        }
        Intent intent = builder.getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "shareIntentBuilder.intent");
        // The title is also set as EXTRA_TITLE on the share intent itself, not only on the
        // chooser.
        intent.putExtra("android.intent.extra.TITLE", title);
        // A configure callback replaces the text/plain default, so any MIME type then has to come
        // from that callback.
        if (configure == null) {
            builder.setType("text/plain");
        } else {
            configure.invoke(builder);
        }
        // Restrict the share to the given app, if it is installed.
        if (!ChecksKt.isAnyNull(packageName, appName)) {
            // The restriction applies only when both packageName and appName are non-null.
            // getPackageInfo throws for a missing package; that shows a toast naming appName and
            // returns false without opening the chooser.
            try {
                PackageManager packageManager = activity.getPackageManager();
                Intrinsics.checkNotNull(packageName);
                packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (Throwable th) {
                DebugLog.logException$default(th, null, 2, null);
                String string = activity.getString(R.string.msg_app_not_installed, ContextKt.toCharSequenceOrNull(activity, appName));
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_a…talled, getText(appName))");
                Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Pins the intent to that one app, so the chooser targets only it.
            intent.setPackage(packageName);
        }
        builder.startChooser();
        return true;
    }

    public static final void finishWithResult(Activity activity, Intent intent) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        // The result is set before finish so the caller receives it. The transition override
        // follows finish, which Android requires for it to apply to this exit.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.finish_enter, R.anim.finish_exit);
    }
}
