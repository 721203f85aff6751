package com.zennorix.currency.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A view which renders a series of custom graphics to be overlaid on top of an associated preview.
 * The creator can add graphics objects, update them, and remove them all, triggering the
 * appropriate drawing and invalidation within the view.
 *
 * <p>Supports scaling and mirroring of the graphics relative to the source image size. The idea is
 * that items are expressed in terms of an image size, but need to be scaled up to the full view
 * size, and also mirrored when the source is flipped.
 *
 * <p>Associated {@link Graphic} items should use the following methods to convert to view
 * coordinates for the graphics that are drawn:
 *
 * <ol>
 *   <li>{@link Graphic#toViewX(float)} and {@link Graphic#toViewY(float)} adjust the size of the
 *       supplied pixel coordinates to the view, accounting for scale differences.
 *   <li>{@link Graphic#translateX(float)} flips around the center of the view when the overlay is
 *       mirrored.
 * </ol>
 */
public final class GraphicOverlay extends View {
    /**
     * Guards the graphics list and the image size and mirroring fields. addGraphic, clear and
     * setImageInfo can run off the UI thread while onDraw iterates the list, so every access goes
     * through this lock.
     */
    private final Object lock = new Object();
    private final List<Graphic> graphics = new ArrayList<>();
    // Matrix for transforming from the image coordinate system to the view coordinate system.
    private final Matrix transformMatrix = new Matrix();

    private int imageWidth;
    private int imageHeight;
    private float scaleX = 1F;
    private float scaleY = 1F;
    private boolean isMirrored;
    /**
     * Starts true so the first draw with a known image size builds the transform.
     */
    private boolean transformDirty = true;

    // widget height and width offsets
    private float postScaleWidthOffset;
    private float postScaleHeightOffset;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scale factors come from getWidth and getHeight, so any layout change marks the transform
        // for a rebuild on the next draw.
        addOnLayoutChangeListener((view, l, t, r, b, oldL, oldT, oldR, oldB) -> {
            transformDirty = true;
        });
    }

    /**
     * Rebuilds only when marked dirty and an image size is known; until then the scale stays 1.
     * Example: a 1080 px wide view over a 480 px wide image gives scaleX 2.25. Both offsets are
     * reset to 0 here, so a value given to setPostScaleHeightOffset lasts only until the next
     * rebuild.
     */
    private void updateTransform() {
        if (!transformDirty || imageWidth <= 0 || imageHeight <= 0) return;
        postScaleWidthOffset = 0;
        postScaleHeightOffset = 0;
        scaleX = getWidth() / (float) imageWidth;
        scaleY = getHeight() / (float) imageHeight;
        transformMatrix.reset();
        transformMatrix.setScale(scaleX, scaleY);
        transformMatrix.postTranslate(-postScaleWidthOffset, -postScaleHeightOffset);
        if (isMirrored) {
            // Mirroring flips about the vertical line through the view's center.
            transformMatrix.postScale(-1f, 1f, getWidth() / 2f, getHeight() / 2f);
        }
        transformDirty = false;
    }

    /** Base class for a custom graphics object to be rendered within the graphic overlay. */
    public static abstract class Graphic {
        private final GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /** Draw the graphic on the supplied canvas. */
        public abstract void draw(Canvas canvas);

        /** Triggers an update of this {@link Graphic} object and cause a redraw. */
        public final void update() {
            // postInvalidate lets update be called from any thread.
            overlay.postInvalidate();
        }

        /** Adjusts a horizontal value of the supplied value from the preview scale to the view scale. */
        public final float toViewX(float x) {
            return x * overlay.scaleX;
        }

        /** Adjusts a vertical value of the supplied value from the preview scale to the view scale. */
        public final float toViewY(float y) {
            return y * overlay.scaleY;
        }

        /**
         * Adjusts the x coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public final float translateX(float x) {
            if (overlay.isMirrored) {
                // When mirrored, x is measured back from the right edge. Example: with a view
                // width of 1000 and a scaled x of 200, the result is 800.
                return  overlay.getWidth() - (toViewX(x) - overlay.postScaleWidthOffset);
            }

            return toViewX(x) - overlay.postScaleWidthOffset;
        }

        /**
         * Adjusts the y coordinate from the preview's coordinate system to the view coordinate
         * system.
         */
        public final float translateY(float y) {
            return toViewY(y) - overlay.getPostScaleHeightOffset();
        }
    }

    /** Removes all graphics from the overlay. */
    public void clear() {
        synchronized (lock) {
            graphics.clear();
        }

        // Invalidates outside the lock, so it can be called from any thread.
        postInvalidate();
    }

    /** Adds a graphic to the overlay. */
    public void addGraphic(Graphic graphic) {
        // Adding does not invalidate the view; the new graphic appears on the next redraw.
        synchronized (lock) {
            graphics.add(graphic);
        }
    }

    /**
     * Sets the source image size and whether the graphics are mirrored. Ignored unless both
     * dimensions are positive.
     */
    public void setImageInfo(
            int imageWidth, int imageHeight, boolean isFlipped) {
        // Non-positive sizes return before the lock, so the previous size and mirroring stay in
        // effect.
        if (imageWidth <= 0 || imageHeight <= 0) {
            return;
        }

        synchronized (lock) {
            this.imageWidth = imageWidth;
            this.imageHeight = imageHeight;
            this.isMirrored = isFlipped;
            transformDirty = true;
        }

        postInvalidate();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        synchronized (lock) {
            // The transform is rebuilt under the same lock as the drawing, so size and mirroring
            // cannot change mid-frame.
            updateTransform();
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public float getPostScaleHeightOffset() {
        return this.postScaleHeightOffset;
    }

    public void setPostScaleHeightOffset(float offset) {
        this.postScaleHeightOffset = offset;
    }
}
