/*
 * LinearLayout that can spread its children evenly by placing invisible, weighted InternalSpace
 * views among them. addView inserts spacers according to dividerMode (NONE, INDIVIDUAL or
 * IN_BETWEEN), and addingSpacer marks the spacer inserts themselves. removeView, removeViewAt and
 * removeDetachedView first drop the child's spacer found by getSpacerFor. Before each measure,
 * onMeasure copies every child's visibility onto its spacer, hides the edge spacers the mode does
 * not want, and lets AspectRatioHelper rewrite the specs. BackgroundTint supplies decoration, and
 * click listeners go through ClickListeners.debounce.
 */
package com.zennorix.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.debug.DebugLog
import com.zennorix.currency.R
import view.util.AspectRatioHelper
import view.util.BackgroundTint
import util.ClickListeners

open class AdvancedLinearLayout @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val decorator: BackgroundTint
    private val viewAspectRatio: AspectRatioHelper

    /**
     * One of the DIVIDER_ constants, read from XML; changing it later through childrenSpacing
     * neither adds nor removes spacers already in place.
     */
    private var dividerMode = 0
    /**
     * Pixel margin put before each spacer, as top margin in a vertical layout and left margin in a
     * horizontal one; 0 adds none.
     */
    private var dividerSize = 0

    /**
     * Makes a nested onMeasure during the spacer visibility pass return at once.
     */
    private var measuring = false
    /**
     * True only while addSpacer runs, so addView treats the spacer as a plain child instead of
     * adding spacers around it.
     */
    private var addingSpacer = false

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.AdvancedLinearLayout, 0, 0)
    
        val builder = BackgroundTint.Builder2(this, a, R.styleable.AdvancedLinearLayout_linearBackgroundColor, R.styleable.AdvancedLinearLayout_linearStrokeTint, R.styleable.AdvancedLinearLayout_linearStrokeWidth, R.styleable.AdvancedLinearLayout_linearCornerRadius)
        builder.withAutoColorFlag(R.styleable.AdvancedLinearLayout_linearAutoColor, R.styleable.AdvancedLinearLayout_linearAutoColorFlag)
        decorator = builder.build()

        viewAspectRatio = AspectRatioHelper(this, a, R.styleable.AdvancedLinearLayout_linearAspectRatio)

        dividerMode = a.getInt(R.styleable.AdvancedLinearLayout_dividerMode, DIVIDER_NONE)
        dividerSize = a.getDimensionPixelSize(R.styleable.AdvancedLinearLayout_dividerSize, 0)

        a.recycle()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        decorator.refreshState()
    }

    // Debounce onClickListener
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(ClickListeners.debounce(listener))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (dividerMode == DIVIDER_NONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        if (measuring) {
            return
        }

        measuring = true

        // Each spacer mirrors its child's visibility, but InternalSpace turns VISIBLE into
        // INVISIBLE, so the spacer keeps its space without drawing, while GONE collapses it.
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            // Spacers visibility = child visibility
            val spacer: InternalSpace? = getSpacerFor(child)
            if (spacer != null) {
                spacer.setVisibility(child.visibility)
            }
        }

        when (dividerMode) {
            DIVIDER_INDIVIDUAL -> {
                // The trailing spacer is fixed here: GONE when no real child is showing, otherwise
                // back to INVISIBLE if it was GONE. In S C1 S C2 S with C2 GONE, the pass makes
                // the middle S GONE and the first S INVISIBLE, and the trailing S stays, leaving a
                // spacer on each side of C1.
                val lastChild: View? = getChildAt(childCount - 1)
                if (lastChild is InternalSpace) {
                    val lastSpacer = lastChild
                    if (getNonGoneNonVirtualChildCount() == 0) {
                        // When everything is GONE, let last spacer also disappear
                        lastSpacer.visibility = GONE
                    } else if (lastSpacer.getVisibility() == GONE) {
                        lastSpacer.visibility = INVISIBLE
                    }
                }
            }

            DIVIDER_IN_BETWEEN -> {
                // Spacers at the first and last non-GONE positions are forced to be "GONE"
                var firstVisibleChild: View? = null
                var lastVisibleChild: View? = null
                for (i in 0 until childCount) {
                    val child: View = getChildAt(i)
                    if (child.getVisibility() != GONE) {
                        if (firstVisibleChild == null) {
                            (child as? InternalSpace)?.visibility = GONE
                            firstVisibleChild = child
                        }
                        lastVisibleChild = child
                    }
                }

                (lastVisibleChild as? InternalSpace)?.visibility = GONE
            }
        }

        measuring = false

        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val ratioResult = viewAspectRatio.measureWithRatio(widthMeasureSpec, heightMeasureSpec)
        if (ratioResult != null) {
            widthMeasureSpec = ratioResult.first
            heightMeasureSpec = ratioResult.second
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (addingSpacer || dividerMode == DIVIDER_NONE) {
            super.addView(child, index, params)
        } else {
            // With index -1, INDIVIDUAL builds S C S C S (a spacer before the first child and one
            // after every child) and IN_BETWEEN builds C S C S C (a spacer before each child
            // except the first). Indexes count spacers too.
            val emptyChild = childCount == 0

            when (dividerMode) {
                DIVIDER_INDIVIDUAL -> {
                    if (emptyChild) {
                        addSpacer()
                    }
                    super.addView(child, index, params)
                    addSpacer(index)
                }

                DIVIDER_IN_BETWEEN -> {
                    if (!emptyChild) {
                        addSpacer(index)
                    }
                    super.addView(child, index, params)
                }
            }
        }
    }

    private fun addSpacer(index: Int = -1) {
        // This will create a spacer view that fills up all the space that remains.
        addingSpacer = true
        val isVertical = (orientation == VERTICAL)
        val spacer = InternalSpace(getContext())
        val params: LayoutParams

        if (isVertical) {
            // Weight 1 along the orientation makes spacers split the leftover space equally: with
            // no other weighted children, four spacers and 400 px left over get 100 px each on top
            // of their 1 px base.
            params = LayoutParams(50, 1, 1f)
        } else {
            params = LayoutParams(1, 50, 1f)
        }

        if (dividerSize != 0) {
            if (isVertical) {
                params.topMargin = dividerSize
            } else {
                params.leftMargin = dividerSize
            }
        }

        // Goes through the overridden addView, which the addingSpacer flag turns into a plain add
        // at index, where -1 is the end.
        this.addView(spacer, index, params)
        addingSpacer = false
    }

    /**
     * @return null if the view is the spacer itself
     */
    private fun getSpacerFor(view: View): InternalSpace? {
        if (view is InternalSpace) {
            return null
        }

        val index = findChildIndex(view)

        when (dividerMode) {
            DIVIDER_INDIVIDUAL -> {
                val spacer: View?

                if (visibleIndexOf(view) == 0) { // Is FIRST VISIBLE child
                    spacer = getChildAt(0)
                } else if (isLastVisibleChild(view)) { // Is LAST VISIBLE child
                    spacer = getChildAt(childCount - 1)
                } else {
                    spacer = getChildAt(index - 1)
                }

                return spacer as InternalSpace
            }

            DIVIDER_IN_BETWEEN -> {
                // In C S C, the first child owns the spacer after it and any other child owns the
                // one before it.
                val spacer = if ((index == 0)) getChildAt(1) else getChildAt(index - 1)
                // A single child has no spacer yet.
                return spacer as? InternalSpace
            }

            else -> {
                return null
            }
        }
    }

    private fun findChildIndex(child: View?): Int {
        for (i in 0 until childCount) {
            if (getChildAt(i) === child) {
                return i
            }
        }

        // Logs and returns -1 when the view is not a child.
        DebugLog.logWarning("Invalid child", arrayOf<Any?>(child), DebugLog.Level.USEFUL_ONLY)
        return -1
    }

    private fun visibleIndexOf(child: View): Int {
        var i: Int
        var visibleIndex = 0

        i = 0
        while (i < childCount) {
            val current = getChildAt(i)

            if (current === child) {
                return visibleIndex
            } else if (current !is InternalSpace) {
                visibleIndex++
            }
            i++
        }

        DebugLog.logWarning("Invalid child", arrayOf<Any?>(child), DebugLog.Level.USEFUL_ONLY)
        return -1
    }

    private fun isLastVisibleChild(child: View?): Boolean {
        // Scans from the end, skipping spacers, and answers for the first non-GONE real child it
        // finds.
        for (i in childCount - 1 downTo 0) {
            val childView = getChildAt(i)
            if (childView is InternalSpace) {
                // Do not count the space view
                continue
            }
            if (childView.getVisibility() != GONE) {
                return childView === child // Found last child that is not a space!
            }
        }
        return false // Every non space child is GONE.
    }

    override fun removeDetachedView(child: View, animate: Boolean) {
        // The spacer is looked up before the child goes, while the indexes still include that
        // child.
        removeSpacerFor(child)
        super.removeDetachedView(child, animate)
    }

    override fun removeView(view: View) {
        removeSpacerFor(view)
        super.removeView(view)
    }

    private fun removeSpacerFor(view: View) {
        val spacer: InternalSpace? = getSpacerFor(view)
        if (spacer != null) {
            // super.removeView skips this class's override, so removing a spacer does not look for
            // a spacer of its own.
            super.removeView(spacer)
        }
    }

    override fun removeViewAt(index: Int) {
        val child = getChildAt(index)
        // Routed through removeView so that the child's spacer is removed too.
        this.removeView(child)
    }

    protected var childrenSpacing: Int
        get() = dividerMode
        set(spacingMode) {
            this.dividerMode = spacingMode
        }

    private fun getNonGoneNonVirtualChildCount(): Int {
        var count = 0
        for (i in 0 until childCount) {
            val child: View = getChildAt(i)
            if (child is InternalSpace) continue  // Do not count the space view

            if (child.getVisibility() != GONE) {
                count++
            }
        }

        return count
    }

    /**
     * An inner class, so each spacer holds a reference to its layout; only its layout params give
     * it size.
     */
    internal inner class InternalSpace(context: Context) : View(context) {
        override fun setVisibility(visibility: Int) {
            // A spacer is never drawn: "VISIBLE" becomes "INVISIBLE", other values are kept
            super.setVisibility(if (visibility == VISIBLE) INVISIBLE else visibility)
        }

        /**
         * Draws nothing at all, even when VISIBLE.
         */
        @SuppressLint("MissingSuperCall")
        override fun draw(canvas: Canvas) {
        }
    }

    companion object {

        /**
         * Read from the dividerMode attribute with getInt; NONE is also the default.
         */
        const val DIVIDER_NONE: Int = 0
        const val DIVIDER_INDIVIDUAL: Int = 1
        const val DIVIDER_IN_BETWEEN: Int = 2
    }
}
