/*
 * Mapper that wraps each RawTextSymbol in a TextResult.Symbol, mapping its coordinates through the
 * matrix given at construction.
 */
package app.text.bounds;

import android.graphics.Matrix;

import app.vision.Mapper;
import app.vision.RawTextSymbol;

public final class SymbolFactory implements Mapper {
    public final Matrix matrix;

    @Override
    public final Object apply(final Object symbol) {
        return new TextResult.Symbol((RawTextSymbol) symbol, matrix);
    }

    public SymbolFactory(Matrix matrix) {
        this.matrix = matrix;
    }
}
