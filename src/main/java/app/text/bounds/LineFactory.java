/*
 * Mapper that wraps each RawTextLine in a TextResult.Line, mapping its coordinates through the
 * matrix given at construction.
 */
package app.text.bounds;

import android.graphics.Matrix;

import app.vision.Mapper;
import app.vision.RawTextLine;

public final class LineFactory implements Mapper {
    public final Matrix matrix;

    @Override
    public final Object apply(final Object line) {
        return new TextResult.Line((RawTextLine) line, matrix);
    }

    public LineFactory(Matrix matrix) {
        this.matrix = matrix;
    }
}
