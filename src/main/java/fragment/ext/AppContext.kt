package fragment.ext

import android.annotation.SuppressLint
import android.content.Context
import android.app.Application
import dagger.android.DaggerApplication

/**
 * AppContext
 *
 * Role:
 * - Holder for the application Context for components that need one.
 *
 * Notes:
 * - appContext is set in onCreate() and can be read after that.
 */
abstract class AppContext : DaggerApplication() {

      protected open val isDebug: Boolean
            get() = false

      override fun attachBaseContext(base: Context) {
            super.attachBaseContext(base)
            // This hook runs before onCreate, so appContext is not yet set when it is called.
            // A debug build would install MultiDex here; API 21+ loads every dex file itself.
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

            /** The application, once onCreate has run. */
            val application: Application
                  get() = appContext as Application

            fun getContext(application: Application): Context = application.applicationContext
      }
}
