/*
 * Hands a caught Throwable to Crashlytics' recordException.
 */
package reporting

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Reports handled (non-fatal) errors to Crashlytics. */
object ErrorReporter {
    /**
     * Exposes the object as a static field, so Java can call ErrorReporter.instance.report(e).
     */
    @JvmField
    val instance: ErrorReporter = this

    fun report(e: Throwable) = FirebaseCrashlytics.getInstance().recordException(e)
}
