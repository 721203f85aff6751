/*
 * Image view that loads its picture from a URL or path, a resource, a GIF resource or a font icon,
 * and reports progress through LoadCallback. Glide requests are posted so they run after layout,
 * when dimen (the smaller of width and height) can cap the requested size. setImageInternal then
 * adds fit-center and full disk caching, fires onLoadStarted, and ends with onLoadFinished or
 * onLoadFailed from a Glide listener. Icon drawing uses imageSize and tintColor read in init
 * instead. onMeasure defers to AspectRatioHelper, and click listeners go through
 * ClickListeners.debounce.
 */
package com.zennorix.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.zennorix.currency.R
import view.util.AspectRatioHelper
import view.util.BackgroundTint
import app.iconfont.IconDrawable
import app.iconfont.FontAwesome
import util.BitmapUtils
import util.ClickListeners
import util.isEmptyOrNull
import androidx.appcompat.widget.AppCompatImageView

open class AdvancedImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = R.attr.imageViewStyle
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Can only be set after construction, so loads begun in init reach it only if they finish in a
     * later posted task; applyShape's synchronous finish during init goes to null.
     */
    var loadCallback: LoadCallback? = null

    // Load timeout
    var loadTimeout: Int? = null

    val viewAspectRatio: AspectRatioHelper
    /**
     * In pixels, 19 px if the attribute is absent; an icon is drawn only when this is above zero.
     */
    private var imageSize = 0
    private var tintColor = 0
    /**
     * Icon parsed from imageIconName in init; when parseIconOrNull gives null, applyShape does
     * nothing.
     */
    private var shapeSpec: FontAwesome.Icon? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.AdvancedImageView, defStyleAttr, 0)

        BackgroundTint.Builder2(this, a, null, null, null, null).build()

        viewAspectRatio = AspectRatioHelper(this, a, R.styleable.AdvancedImageView_imageAspectRatio)

        // Size of the icon
        imageSize = a.getDimensionPixelSize(R.styleable.AdvancedImageView_imageSize, 19)

        // Color of the icon
        tintColor = a.getColor(R.styleable.AdvancedImageView_imageTint, Color.WHITE)

        // Just load empty image only when image source does not exist
        if (drawable == null) {
            // Where does the image come from?
            val url: String? = a.getString(R.styleable.AdvancedImageView_imageUrl)
            // Source priority is imageUrl, then imageResId, then imageIconName; a drawable already
            // set by the superclass constructor, such as from android:src, skips all three.
            if (!url.isEmptyOrNull) {
                // From URL
                loadUrl(url)
            } else {
                // From Resource
                if (a.hasValue(R.styleable.AdvancedImageView_imageResId)) {
                    // The resource is requested through asGif, unlike loadResource, which uses
                    // Glide's default decoding.
                    loadGif(a.getResourceId(R.styleable.AdvancedImageView_imageResId, 0))
                } else {
                    // Probably from Icon
                    shapeSpec = IconDrawable.parseIconOrNull(a.getString(R.styleable.AdvancedImageView_imageIconName))
                    applyShape()
                }
            }
        }
        a.recycle()
    }

    private fun notifyLoadStarted() {
        loadCallback?.onLoadStarted()
    }

    fun notifyLoadFinished() {
        loadCallback?.onLoadFinished()
    }

    protected fun notifyLoadFailed() {
        loadCallback?.onLoadFailed()
    }

    /**
     * Load from a path or url
     */
    fun loadUrl(url: String?): AdvancedImageView {
        // The old image is cleared before the empty check, so a null or empty url leaves the view
        // blank with no callbacks. Otherwise there are two posts: this one runs loadPathOrUrl,
        // which calls loadWithBuilder, which posts again before the request starts.
        setImageDrawable(null) // Clear image
        if (url.isEmptyOrNull) {
            return this
        }
        // Post to make the image load from the correct width and height of this View
        post { loadPathOrUrl(this, url) }
        return this
    }

    /**
     * Load from Resource
     */
    fun loadResource(resId: Int): AdvancedImageView {
        // Resource id 0 means no resource, so the view is cleared instead of loaded.
        if (resId == 0) {
            setImageDrawable(null) // Clear image
            return this
        }
        val builder = Glide.with(context).load(resId)
        return loadWithBuilder(builder)
    }

    /**
     * Load with own Builder
     */
    @SuppressLint("CheckResult")
    fun <T> loadWithBuilder(builder: RequestBuilder<T>): AdvancedImageView {
        // Post to make the image load with the correct width and height of this View
        post { applyRequestBuilder(this, builder) }
        return this
    }


    fun loadGif(resId: Int): AdvancedImageView {
        // asGif yields GifDrawable resources, which satisfy the Drawable cast in setImageInternal.
        val builder = Glide.with(context).asGif().load(resId)
        return loadWithBuilder(builder)
    }

    private fun applyShape() :AdvancedImageView {
        shapeSpec?.let {
            // With no icon or a non-positive imageSize, nothing is drawn and no callback fires.
            // CENTER_INSIDE keeps the icon at its own size unless the view is smaller.
            if (imageSize > 0) {
                setScaleType(ScaleType.CENTER_INSIDE)
                setImageDrawable(
                    IconDrawable(context, it)
                        .setColor(tintColor)
                        .setSizePx(imageSize)
                )
                notifyLoadFinished()
            }
        }

        return this
    }

    /**
     * Zero until laid out; a 300 x 200 view gives 200. Used as a square bound for both bitmap
     * scaling and Glide's override size.
     */
    val dimen: Int
        get() = width.coerceAtMost(height)

    private fun setBitmap(bitmap: Bitmap?) {
        // A null bitmap reports failure. In a laid-out view, BitmapUtils scales the bitmap to at
        // most dimen and the result is posted to the UI thread, with a null result counted as a
        // failure. Before layout, the bitmap is set as it is and finished at once.
        if (bitmap == null) {
            notifyLoadFailed()
            return
        }

        // Resize image OR set bitmap directly
        val dimen = this.dimen
        if (dimen > 0) {
            val bm = BitmapUtils.scaleToMaxDimen(bitmap, dimen)
            if (bm == null) {
                notifyLoadFailed()
            } else {
                setBitmapOnMainThread(bm)
            }
        } else {
            setImageBitmap(bitmap)
            notifyLoadFinished()
        }
    }

    private fun setBitmapOnMainThread(bitmap: Bitmap) {
        // UI Thread Call
        post { setBitmapAndFinish(this, bitmap) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val ratioResult = viewAspectRatio.measureWithRatio(widthMeasureSpec, heightMeasureSpec)
        if (ratioResult != null) {
            widthMeasureSpec = ratioResult.first
            heightMeasureSpec = ratioResult.second
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Reports finished straight away without onLoadStarted, since nothing is loaded.
     */
    fun setDrawableImage(drawable: Drawable): AdvancedImageView {
        setImageDrawable(drawable)
        notifyLoadFinished()
        return this
    }

    // Debounce onClickListener
    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(ClickListeners.debounce(listener))
    }

    interface LoadCallback {
        fun onLoadStarted()
        fun onLoadFinished()
        fun onLoadFailed()
    }

    companion object {
        /**
         * These helpers take the view as a parameter, which the posted lambdas supply as this.
         */
        @JvmStatic
        private fun setBitmapAndFinish(view: AdvancedImageView, bitmap: Bitmap) {
            view.setImageBitmap(bitmap)
            view.notifyLoadFinished()
        }

        @JvmStatic
        private fun loadPathOrUrl(view: AdvancedImageView, path: String?) {
            val builder = Glide.with(view.context).load(path)
            view.loadWithBuilder(builder)
        }

        @JvmStatic
        @SuppressLint("CheckResult")
        private fun <T> applyRequestBuilder(view: AdvancedImageView, builder: RequestBuilder<T>) {
            view.setImageInternal(builder)
        }
    }

    /**
     * The builder's resource type must be a Drawable, because onResourceReady casts the resource
     * to Drawable.
     */
    @SuppressLint("CheckResult")
    fun <T> setImageInternal(builder: RequestBuilder<T>) {
        // Create RequestOptions with Transformation
        val options = RequestOptions().fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)

        // Limit the requested size to the view's dimension
        val dimen = this.dimen
        if (dimen > 0) {
            // override bounds the decode to a square of the smaller side, and fitCenter keeps the
            // aspect ratio inside it: a 1000 x 500 source in a 300 x 200 view comes out at 200 x
            // 100. Before layout, dimen is 0 and no override is set.
            options.override(dimen, dimen)
        }

        // Apply callback before load
        notifyLoadStarted()
        // Apply listener
        val listener = object : RequestListener<T> {
            override fun onResourceReady(resource: T, model: Any, target: Target<T>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                // Returning false lets Glide also deliver the resource to the target bound by
                // into(this).
                setImageDrawable(resource as Drawable)
                notifyLoadFinished()
                return false
            }

            override fun onLoadFailed(exception: GlideException?, model: Any, target: Target<T>, isFirstResource: Boolean): Boolean {
                // Returning false leaves Glide's own failure handling for the target in place.
                notifyLoadFailed()
                return false
            }
        }
        // Set RequestOptions and Listener to Builder
        builder.apply(options).listener(listener)

        // Set timeout if specified
        loadTimeout?.let { builder.timeout(it) }

        // Start loading
        builder.into(this)
    }
}
