/*
 * Draws an outlined box over each recognized text line and, beside it, a filled label holding the
 * string mapped to that line. draw walks the map in its iteration order and converts each bounding
 * box to overlay coordinates with toOverlayRect. layoutText then places the label's text lines and
 * returns how far the label reaches right and down. The label's left edge sits on the box's right
 * edge, so the two shapes share one border. The three paints are set up once in init and only
 * recolored for each entry.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.text.TextPaint
import androidx.core.content.res.ResourcesCompat
import app.debug.color
import app.debug.dimen
import com.google.mlkit.vision.text.Text
import com.zennorix.currency.R
import com.zennorix.currency.ui.view.GraphicOverlay
import kotlin.math.max
import kotlin.math.min

class LineStringOverlay(
  private val overlay: GraphicOverlay,
  private val lineStringMap: Map<Text.Line, String>
) :
  GraphicOverlay.Graphic(overlay) {
  private val strokePaint = Paint()
  private val textPaint = TextPaint()
  private val fillPaint = Paint()

  private val radiusSmall = R.dimen.radius_small.dimen()
  private val strokeWidth = R.dimen.stroke_width.dimen()
  private val textSize = R.dimen.text_size_small.dimen()
  private val spacing = R.dimen.spacing_small.dimen()

  init {
    strokePaint.let {
      it.style = Paint.Style.STROKE
      it.strokeWidth = strokeWidth
    }

    textPaint.let {
      it.color = Color.WHITE
      it.textSize = textSize
      it.isAntiAlias = true
      it.typeface = ResourcesCompat.getFont(overlay.context, R.font.buda)
    }

    fillPaint.let {
      it.style = Paint.Style.FILL
      it.strokeWidth = strokeWidth
    }

    update()
  }

  companion object {
    private val colors = arrayOf(
      R.color.primary,
      R.color.primary_dark,
      R.color.secondary_dark,
      R.color.tertiary_dark,
      R.color.red_0
    )
  }

  /**
   * Canvas.drawRoundRect takes a single corner radius, so this builds a path instead; radii holds
   * x/y pairs for the top-left, top-right, bottom-right and bottom-left corners.
   */
  private fun Canvas.drawRoundRect(rect: RectF, paint: Paint, radii: FloatArray) {
    val path = Path()
    path.apply { addRoundRect(rect, radii, Path.Direction.CW) }
    drawPath(path, paint)
  }

  // Lays the text out line by line to the right of the given box
  private fun layoutText(translatedText: String, rect: RectF): TextBlock {
    // The first baseline sits one text height plus spacing below the box top, so with top 100,
    // spacing 4 and textSize 12 it lands at 116.
    var top = rect.top + spacing + textSize
    // Text starts past the box edge, its stroke width and the spacing.
    var right = rect.right + strokeWidth + spacing
    val lines = mutableListOf<TextLine>()
    val bottom: Float

    if (translatedText.contains("\n")) {
      val sentences = translatedText.split(Regex("\n")).toTypedArray()
      var translatedTextRight = right
      sentences.forEach {
        lines.add(TextLine(it, right, top))
        translatedTextRight = max(
          translatedTextRight,
          textPaint.measureText(it) + right
        )
        top += textSize
      }
      // top has already moved one step past the last line, so it is stepped back; lines at 116 and
      // 128 leave top at 140 and bottom at 128.
      bottom = top - textSize
      right = translatedTextRight
    } else {
      lines.add(TextLine(translatedText, right, top))
      val translatedTextRight = textPaint.measureText(translatedText) + right
      bottom = top
      right = translatedTextRight
    }

    // spacing is added again as right and bottom padding of the label.
    return TextBlock(lines, right + spacing, bottom + spacing)
  }

  private fun Rect.toOverlayRect(): RectF {
    return RectF(this).apply {
      val translatedLeft = this@LineStringOverlay.translateX(left)
      val translatedRight = this@LineStringOverlay.translateX(right)
      // min and max keep left no greater than right even if translateX reverses their order.
      left = min(translatedLeft, translatedRight)
      right = max(translatedLeft, translatedRight)
      top = this@LineStringOverlay.translateY(top)
      bottom = this@LineStringOverlay.translateY(bottom)
    }
  }

  override fun draw(canvas: Canvas) {
    var i = 0
    lineStringMap.forEach { (line, translatedText) ->
      val color = colors[i++ % colors.size].color()
      // The non-null assertion throws for a line with no bounding box.
      var rect: RectF = line.boundingBox!!.toOverlayRect()

      strokePaint.color = color
      // Only the left corners are rounded, so the box meets the label on a straight edge.
      canvas.drawRoundRect(
        rect,
        strokePaint,
        floatArrayOf(radiusSmall, radiusSmall, 0f, 0f, 0f, 0f, radiusSmall, radiusSmall)
      )

      val textBlock = layoutText(translatedText, rect)

      // The label spans from the box's right edge to the text block's extent and is top-aligned
      // with the box.
      rect = RectF(rect.right, rect.top, textBlock.right, textBlock.bottom)
      fillPaint.color = color
      canvas.drawRoundRect(
        rect,
        fillPaint,
        floatArrayOf(0f, 0f, radiusSmall, radiusSmall, radiusSmall, radiusSmall, 0f, 0f)
      )
      // The outline is drawn after the fill so that it stays visible.
      canvas.drawRoundRect(
        rect,
        strokePaint,
        floatArrayOf(0f, 0f, radiusSmall, radiusSmall, radiusSmall, radiusSmall, 0f, 0f)
      )

      textBlock.lines.forEach {
        canvas.drawText(it.text, it.x, it.y, textPaint)
      }
    }
  }
}
