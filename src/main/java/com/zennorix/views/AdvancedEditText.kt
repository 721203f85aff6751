/*
 * Extends the Material text field with styling driven by XML attributes. In init it reads the
 * styled-attribute array once, hands attribute indexes to BackgroundTint and AspectRatioHelper,
 * and may tint the background. After recycling the array, it turns the icon-name strings into
 * compound drawables. Afterwards, drawable-state changes go to the decorator, onMeasure lets the
 * aspect-ratio helper rewrite the specs, and click listeners pass through ClickListeners.debounce.
 * The public setters return the view itself so calls can be chained.
 */
package com.zennorix.views

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.InputFilter
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import core.InputType
import com.zennorix.currency.R
import view.util.AspectRatioHelper
import view.util.BackgroundTint
import app.iconfont.IconDrawable
import util.ClickListeners
import util.isEmptyOrNull

class AdvancedEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyleAttr) {

    private val decorator: BackgroundTint?
    private val viewAspectRatio: AspectRatioHelper

    init {
        // Passing defStyleAttr means values from the style referenced by the editTextStyle theme
        // attribute apply when the XML tag leaves them out.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.AdvancedEditText, defStyleAttr, 0)

        decorator = BackgroundTint.Builder2(this, a,
            R.styleable.AdvancedEditText_editBackgroundColor, R.styleable.AdvancedEditText_editStrokeTint,
            R.styleable.AdvancedEditText_editStrokeWidth, R.styleable.AdvancedEditText_editCornerRadius).build()

        viewAspectRatio = AspectRatioHelper(this, a, R.styleable.AdvancedEditText_editAspectRatio)

        // Get icon names for start, top, end, and bottom icons
        val startIconName = a.getString(R.styleable.AdvancedEditText_editStartIcon)
        val topIconName = a.getString(R.styleable.AdvancedEditText_editTopIcon)
        val endIconName = a.getString(R.styleable.AdvancedEditText_editEndIcon)
        val bottomIconName = a.getString(R.styleable.AdvancedEditText_editBottomIcon)

        // Apply optional background tint
        if (a.hasValue(R.styleable.AdvancedEditText_editBackgroundTint)) {
            // The 0 default never applies, because hasValue has already confirmed the attribute is
            // set; the tint goes on whatever background exists at this point.
            setBackgroundTint(a.getColor(R.styleable.AdvancedEditText_editBackgroundTint, 0))
        }

        // Every read from the array must happen above this recycle; setDrawables below only needs
        // the strings already copied out.
        a.recycle()
        setDrawables(startIconName, topIconName, endIconName, bottomIconName)
    }

    private fun createDrawable(iconName: String?): Drawable? {
        // Null or empty names give null, which setDrawables reads as "keep the current drawable".
        // The icon takes the text colour and size as they are now, so a textSize of 42.5 px gives
        // a 42 px icon, and it is not refreshed if either changes later.
        return if (iconName.isEmptyOrNull) {
            null
        } else {
            IconDrawable(context, iconName)
                .setColor(currentTextColor)
                .setSizePx(textSize.toInt())
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        // The safe call covers a call that arrives before init assigns decorator, since the
        // superclass constructor runs first and the field is still null then.
        decorator?.refreshState()
    }

    fun addFilters(vararg filters: InputFilter) {
        // Zero filters leaves the current filter array untouched.
        if (filters.isEmptyOrNull) {
            return
        }

        // Get current filters (if any)
        val currentFilters = ArrayList(listOf(*this.filters))
        // New filters go after the existing ones, so [length limit] plus (caps) becomes [length
        // limit, caps] and the old filters run first; duplicates are not detected.
        currentFilters.addAll(listOf(*filters))
        this.setFilters(currentFilters.toTypedArray())
    }

    /**
     * With trim, the loop first moves start right past every char at or below the space character,
     * then, once a non-blank is found, moves end left the same way. Tracing "  ab \n": start stops
     * at 2, end drops from 5 to 3, giving "ab". All-blank text pushes start past end and gives "",
     * and null text also returns "".
     */
    fun getTrimmedText(trim: Boolean): String {
        val text = text ?: return ""
        val fullText = text.toString()
        return if (trim) {
            var start = 0
            var end = fullText.length - 1
            var foundFirst = false
            while (start <= end) {
                val charAt = if (!foundFirst) fullText[start] else fullText[end]
                if ((charAt <= ' ')) {
                    if (!foundFirst) {
                        start++
                    } else {
                        end--
                    }
                } else {
                    if (!foundFirst) {
                        foundFirst = true
                    } else {
                        break
                    }
                }
            }
            fullText.subSequence(start, end + 1).toString()
        } else {
            fullText
        }
    }

    /**
     * Always trims; getTrimmedText(false) gives the raw string.
     */
    fun getTextValue(): String {
        return getTrimmedText(true)
    }

    fun setBackgroundTint(color: Int): AdvancedEditText {
        // Set color as background tint of edit text
        val bg = background
        if (bg != null) {
            // API 29 and up use BlendModeColorFilter, older versions the PorterDuff overload.
            // SRC_ATOP paints the colour only where the background already has pixels, keeping its
            // shape and alpha. A null background is left alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bg.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
            } else {
                bg.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            }
        }
        return this
    }

    fun applyInputType(inputType: InputType): AdvancedEditText {
        inputType.applyTo(this)
        return this
    }

    fun setDrawables(startIconName: String?, topIconName: String?, endIconName: String?, bottomIconName: String?): AdvancedEditText {
        val startIcon = createDrawable(startIconName)
        val topIcon = createDrawable(topIconName)
        val endIcon = createDrawable(endIconName)
        val bottomIcon = createDrawable(bottomIconName)

        // Set drawables, keeping the current one where no icon is given
        val d = compoundDrawablesRelative
        // Relative order is start, top, end, bottom, so start and end follow the layout direction;
        // a null new icon keeps the drawable already in that slot of d.
        setCompoundDrawablesRelative(startIcon ?: d[0], topIcon ?: d[1], endIcon ?: d[2], bottomIcon ?: d[3])
        return this
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        // A null result means the helper leaves the specs as given; otherwise first is the width
        // spec and second the height spec.
        val ratioResult = viewAspectRatio.measureWithRatio(widthMeasureSpec, heightMeasureSpec)
        if (ratioResult != null) {
            widthMeasureSpec = ratioResult.first
            heightMeasureSpec = ratioResult.second
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    // Debounce onClickListener
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(ClickListeners.debounce(listener))
    }
}
