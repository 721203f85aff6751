/*
 * Base activity that sets its content view, system UI flags and up arrow in onCreate, then builds
 * an optional options menu with font icons. The coroutine launched at construction waits until the
 * lifecycle reaches CREATED, which happens after onCreate returns, so initViews runs once the
 * layout from layoutResId is in place. Subclasses supply the layout, initViews and, if they wish,
 * a menu resource with icons keyed by item id.
 */
package fragment.ext

import dagger.android.support.DaggerAppCompatActivity as BaseCompatActivity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.lifecycle.lifecycleScope
import app.iconfont.FontAwesome as IconFont
import util.setMenuIcon

abstract class BaseActivity : BaseCompatActivity() {

      // ------------------------------------------------------
      // Layout
      // ------------------------------------------------------
      @get:LayoutRes
      protected open val layoutResId: Int get() = getLayoutId()

      // Subclasses give the layout through one of these, and their setup through initViews.
      protected open fun getLayoutId(): Int = layoutRes()
      /**
       * The layout id is resolved along layoutResId, then getLayoutId, then layoutRes, so a
       * subclass may override whichever level it likes.
       */
      protected open fun layoutRes(): Int = 0
      protected abstract fun initViews()

      @MenuRes
      open fun getMenuResId(): Int? = null

      // ------------------------------------------------------
      // Options menu icons
      // ------------------------------------------------------
      open val menuActions: Map<Int, IconFont.Icon>? = null

      /**
       * The init block runs at construction, before onCreate, but the launched block suspends
       * until the lifecycle state is at least CREATED.
       */
      init {
            // Runs onAppReady() once the lifecycle has reached CREATED
            lifecycleScope.launchWhenCreated {
                  onAppReady()
            }
      }

      // ------------------------------------------------------
      // Lifecycle
      // ------------------------------------------------------
      override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(layoutResId)
            setLayoutFlags()
            setupUpNavigation()
      }

      /** Called once the activity's lifecycle has reached CREATED */
      protected open fun onAppReady() = initViews()

      // ------------------------------------------------------
      // Layout flags
      // ------------------------------------------------------
      private fun setLayoutFlags() {
            // Flags are OR-ed into the current value, so flags set earlier are kept; together
            // these let content lay out behind the navigation bar with stable insets.
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                  window.decorView.systemUiVisibility or
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
      }

      // ------------------------------------------------------
      // Options menu
      // ------------------------------------------------------
      override fun onCreateOptionsMenu(menu: Menu): Boolean {
            // Icons are set only after inflation, because findItem can only find items that the
            // menu resource has added.
            getMenuResId()?.let { resId ->
                  menuInflater.inflate(resId, menu)
                  menuActions?.forEach { (itemId, iconType) ->
                        setMenuIcon(menu.findItem(itemId), this, iconType)
                  }
            }
            return super.onCreateOptionsMenu(menu)
      }

      override fun onOptionsItemSelected(item: android.view.MenuItem): Boolean =
            when (item.itemId) {
                  // The toolbar's up arrow acts as a back press and returns true to mark the event
                  // as handled.
                  android.R.id.home -> {
                        onBackPressed()
                        true
                  }
                  else -> super.onOptionsItemSelected(item)
            }

      // ------------------------------------------------------
      // Up navigation
      // ------------------------------------------------------
      protected open val isUpEnabled: Boolean
            get() = false

      private fun setupUpNavigation() {
            // The arrow shows when another activity lies beneath this one in the task, for example
            // one started from a list screen, or when a subclass sets isUpEnabled.
            if (!isTaskRoot || isUpEnabled) {
                  supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
      }

      // ------------------------------------------------------
      // Pause / resume
      // ------------------------------------------------------
      override fun onPause() {
            super.onPause()
      }

      override fun onResume() {
            super.onResume()
      }
}
