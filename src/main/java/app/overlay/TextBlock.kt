package app.overlay

/** One line of overlay text, drawn with its baseline at (x, y). */
data class TextLine(val text: String, val x: Float, val y: Float)

/** Laid-out lines and the right and bottom edges of the panel that holds them. */
data class TextBlock(val lines: List<TextLine>, val right: Float, val bottom: Float)
