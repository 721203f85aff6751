/*
 * Holds recognised text as blocks, each holding lines, each holding symbols, built from the raw
 * vision types. The RawText constructor maps every raw block through BlockFactory, which maps
 * lines through LineFactory and symbols through SymbolFactory. All three carry the same Matrix, so
 * every bounding box ends up in one coordinate space. The public constructors take lists that are
 * already built.
 */
package app.text.bounds;

import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.geometry.CoordinateTransform;
import app.vision.ListUtils;
import app.vision.RawText;
import app.vision.RawTextBlock;
import app.vision.RawTextLine;
import app.vision.RawTextSymbol;

public class TextResult {

	/**
	 * Top-level blocks; only the constructors add to this list.
	 */
	private final List elements = new ArrayList();

	public TextResult(String text, List lines) {
		elements.addAll(lines);
	}

	static class Element {

		private final Rect boundingBox;
		private final String label;
		private final String text;

		/**
		 * Only a copy of the box is handed to CoordinateTransform, so the rect passed in is not
		 * changed here; a null matrix keeps the coordinates as given.
		 */
		Element(String text, Rect boundingBox, List cornerPoints, String label, Matrix matrix) {
			this.text = text;
			Rect bounds = new Rect(boundingBox);
			if (matrix != null) {
				CoordinateTransform.transformRect(bounds, matrix);
			}
			this.boundingBox = bounds;
			Point[] points = new Point[cornerPoints.size()];
			for (int i = 0; i < cornerPoints.size(); i++) {
				points[i] = new Point((Point) cornerPoints.get(i));
			}
			if (matrix != null) {
				CoordinateTransform.transformPoints(points, matrix);
			}
			this.label = label;
		}

		public Rect getBoundingBox() {
			return boundingBox;
		}

		public String getLabel() {
			return this.label;
		}

		/**
		 * Null text reads as an empty string through the getText methods of Line and Block.
		 */
		protected final String textOrEmpty() {
			return this.text != null ? this.text : "";
		}
	}

	public static class Symbol extends Element {
		Symbol(RawTextSymbol symbol, Matrix matrix) {
			super(symbol.getText(), symbol.getBoundingBox(), symbol.getCornerPoints(), symbol.getLabel(), matrix);
		}

		public Symbol(String text, Rect boundingBox, List cornerPoints, String label, Matrix matrix) {
			super(text, boundingBox, cornerPoints, label, matrix);
		}
	}

	public static class Line extends Element {

		private final List symbols;

		Line(RawTextLine line, Matrix matrix) {
			super(line.getText(), line.getBoundingBox(), line.getCornerPoints(), line.getLabel(), matrix);
			// Symbols get the same matrix as their line, so every level shares one coordinate
			// space.
			symbols = ListUtils.map(line.getSymbols(), new SymbolFactory(matrix));
		}

		/**
		 * Uses the symbol list as given, without mapping any of its elements.
		 */
		public Line(String text, Rect boundingBox, List cornerPoints, String label, Matrix matrix, List symbols) {
			super(text, boundingBox, cornerPoints, label, matrix);
			this.symbols = symbols;
		}

		public String getText() {
			return this.textOrEmpty();
		}
	}

	public static class Block extends Element {

		private final List lines;

		Block(RawTextBlock block, Matrix matrix) {
			super(block.getText(), block.getBoundingBox(), block.getCornerPoints(), block.getLabel(), matrix);
			lines = ListUtils.map(block.getLines(), new LineFactory(matrix));
		}

		/**
		 * Uses the line list as given, without mapping any of its elements.
		 */
		public Block(String text, Rect boundingBox, List cornerPoints, String label, Matrix matrix, List lines) {
			super(text, boundingBox, cornerPoints, label, matrix);
			this.lines = lines;
		}

		public synchronized List<Line> getLines() {
			return this.lines;
		}

		public String getText() {
			return this.textOrEmpty();
		}
	}

	/**
	 * Gives callers a view that rejects any change to the blocks.
	 */
	public List<Block> getElements() {
		return Collections.unmodifiableList(elements);
	}

	public TextResult(RawText result, Matrix matrix) {
		result.getText();
		// Every raw block becomes a Block through BlockFactory with this matrix, and its lines and
		// symbols are converted the same way.
		elements.addAll(ListUtils.map(result.getBlocks(), new BlockFactory(matrix)));
	}
}
