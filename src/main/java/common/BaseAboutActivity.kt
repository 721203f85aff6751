/*
 * Builds an about screen from the description and author links a subclass provides. onCreate sets
 * the description text and then appends one clickable TextView per link to layout_links, in array
 * order. A click passes the link's url to ContextKt.openUrl.
 */
package common

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.zennorix.currency.R
import dagger.android.support.DaggerAppCompatActivity
import util.ContextKt

/**
 * An about screen: the app description and one link per credited author; a click opens the
 * author's page.
 */
abstract class BaseAboutActivity : DaggerAppCompatActivity() {

    /**
     * name is the visible text; url is passed on click and is not checked here.
     */
    class AuthorLink(val name: String, val url: String)

    @StringRes
    protected abstract fun getDescriptionResId(): Int

    /**
     * Called on every onCreate, so the rows are rebuilt after each recreation.
     */
    protected abstract fun getAuthorLinks(): Array<AuthorLink>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<TextView>(R.id.tv_description).setText(getDescriptionResId())
        val links = findViewById<LinearLayout>(R.id.layout_links)
        getAuthorLinks().forEach { link ->
            links.addView(TextView(this).apply {
                text = link.name
                setTextColor(ContextCompat.getColor(context, R.color.primary))
                // setPadding takes pixels, so this spacing does not scale with screen density.
                setPadding(0, 16, 0, 16)
                // Captures the link object, so each row opens its own url.
                setOnClickListener { ContextKt.openUrl(this@BaseAboutActivity, link.url) }
            })
        }
    }
}
