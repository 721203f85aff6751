/*
 * Provides a RecyclerView list adapter for single-layout rows. Each row is inflated once in
 * onCreateViewHolder, where the click and long-click listeners registered by then are attached and
 * onItemViewCreated runs. onBindViewHolder then hands the item at that position to bind. Click
 * handlers look up the item from the holder's position when the click happens, so a click that
 * lands on a row that has moved still reports the current item.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Holder of one row of a BaseItemAdapter; the row is its itemView. */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/**
 * List adapter whose rows are all inflated from one layout. Subclasses fill a row in bind and may
 * set up a freshly inflated row in onItemViewCreated. Items come through submitList (or setItems,
 * the same call); rows are diffed by equals.
 */
abstract class BaseItemAdapter<T : Any>(@LayoutRes private val layoutResId: Int) :
    ListAdapter<T, BaseViewHolder>(EqualsDiff<T>()) {

    /**
     * Both listeners are read only when a row is inflated, so set them before the list is first
     * shown or rows that already exist will not get them.
     */
    private var itemClickListener: ((T, Int, View) -> Unit)? = null
    private var itemLongClickListener: ((T, Int, View) -> Boolean)? = null

    /** The list shown now. */
    val items: List<T>
        get() = currentList

    /**
     * Passing null clears the list, as ListAdapter.submitList does.
     */
    fun setItems(items: List<T>?) = submitList(items)

    /** Called with (item, position, row view) when a row is clicked. */
    fun setOnItemClickListener(listener: (T, Int, View) -> Unit) {
        itemClickListener = listener
    }

    /** Called with (item, position, row view) on a long press; returns true when handled. */
    fun setOnItemLongClickListener(listener: (T, Int, View) -> Boolean) {
        itemLongClickListener = listener
    }

    /** Called once for each newly inflated row, before it is bound. */
    open fun onItemViewCreated(view: View) {}

    abstract fun bind(data: T, holder: BaseViewHolder)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val holder = BaseViewHolder(view)
        // The listener is captured per row at inflation; with no listener set, the row gets no
        // click handler at all.
        itemClickListener?.let { listener ->
            view.setOnClickListener { v ->
                val position = holder.bindingAdapterPosition
                // NO_POSITION shows up while the row is being removed or has not been laid out
                // yet, and in that case the click is dropped.
                if (position != RecyclerView.NO_POSITION) listener(getItem(position), position, v)
            }
        }
        itemLongClickListener?.let { listener ->
            view.setOnLongClickListener { v ->
                val position = holder.bindingAdapterPosition
                // With no valid position the result is false, so the long press is not consumed
                // and falls through to default handling.
                position != RecyclerView.NO_POSITION && listener(getItem(position), position, v)
            }
        }
        // Runs after the listeners are attached and before the first bind.
        onItemViewCreated(view)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bind(getItem(position), holder)
    }

    private class EqualsDiff<T : Any> : DiffUtil.ItemCallback<T>() {
        /**
         * Identity is equals, so an item whose fields changed counts as a different item: its row
         * is removed and inserted rather than rebound in place.
         */
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
