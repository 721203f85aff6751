package fragment.ext

import android.annotation.SuppressLint
import android.content.Context
import application.BaseApplication

/**
 * AppContext
 *
 * Role:
 * - Holder for the application Context for components that need one.
 *
 * Notes:
 * - appContext is set in onCreate() and can be read after that.
 */
abstract class AppContext : BaseApplication() {

      protected open val isDebug: Boolean
            get() = false

      override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // This hook runs before onCreate, so appContext is not yet set when it is called.
            if (isDebug) {
                  u1.a_2.l(this)
            }
      }

      override fun onCreate() {
            super.onCreate()
            // Reading appContext before this assignment throws
            // UninitializedPropertyAccessException.
            appContext = applicationContext
      }

      companion object {

            @SuppressLint("StaticFieldLeak")
            lateinit var appContext: Context

            /**
             * The cast fails unless the app's Application class extends AppContext.
             */
            fun from(context: Context): AppContext =
                  context.applicationContext as AppContext
      }
}
