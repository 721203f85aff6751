/*
 * Pads each row of a RecyclerView with the same px value left, right and below, and pads the first
 * adapter row above as well.
 */
package recycler

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing in px around the rows of a vertical list: on both sides, below each row and above the
 * first, so every gap is the same size.
 */
class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = spacing
        outRect.right = spacing
        outRect.bottom = spacing
        // With spacing 16, row 0 gets 16 above it and later rows get 0, so each gap is the 16
        // below the previous row. A view with no adapter position counts as not first.
        outRect.top = if (parent.getChildAdapterPosition(view) == 0) spacing else 0
    }
}
