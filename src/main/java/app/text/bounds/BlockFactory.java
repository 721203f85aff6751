/*
 * Mapper that wraps each RawTextBlock in a TextResult.Block, mapping its coordinates through the
 * matrix given at construction.
 */
package app.text.bounds;

import android.graphics.Matrix;

import app.vision.Mapper;
import app.vision.RawTextBlock;

public final class BlockFactory implements Mapper {
    public final Matrix matrix;

    @Override
    public final Object apply(final Object block) {
        return new TextResult.Block((RawTextBlock) block, matrix);
    }

    public BlockFactory(Matrix matrix) {
        this.matrix = matrix;
    }
}
