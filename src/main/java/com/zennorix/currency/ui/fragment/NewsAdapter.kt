/*
 * Shows news items in a list, with each row's item stored in the row view's tag. onItemViewCreated
 * gives the row's link button its click handler once, when the row view is made. bind fills the
 * row and stores that item in the tag, so a reused row opens the link of the item it was last
 * bound to.
 */
package com.zennorix.currency.ui.fragment

import android.view.View
import com.zennorix.currency.R
import com.zennorix.currency.R.id as ViewIds
import com.zennorix.currency.data.model.ApiResponse
import com.zennorix.views.AdvancedButton
import com.zennorix.views.AdvancedImageView
import com.zennorix.views.AdvancedTextView
import adapter.BaseItemAdapter
import adapter.BaseViewHolder
import androidx.core.text.HtmlCompat
import util.format
import util.openUrl

internal class NewsAdapter : BaseItemAdapter<ApiResponse.NewsItem>(
    R.layout.item_news
) {

    override fun onItemViewCreated(view: View) {
        super.onItemViewCreated(
            view
        )
        view.findViewById<AdvancedButton>(
            ViewIds.newsLinkButton
        ).setOnClickListener {
            // The cast relies on bind having set the tag before any click. A row clicked before
            // its first bind would fail here.
            val data = view.tag as ApiResponse.NewsItem
            view.context.openUrl(
                data.link
            )
        }
    }

    override fun bind(
        data: ApiResponse.NewsItem, holder: BaseViewHolder
    ) {
        holder.itemView.apply {
            tag = data

            findViewById<AdvancedImageView>(
                ViewIds.newsImage
            ).loadUrl(
                data.imageUrl
            )
            findViewById<AdvancedTextView>(
                ViewIds.newsHeadline
            ).text = HtmlCompat.fromHtml(data.headline, 0)
            findViewById<AdvancedTextView>(
                ViewIds.newsSummary
            ).text = HtmlCompat.fromHtml(data.summary, 0)
            findViewById<AdvancedTextView>(
                ViewIds.newsDate
            ).text = format(
                data.datetime, "dd MMM yyyy hh:mm a"
            )
        }
    }

}
