/*
 * Supplies the icon typeface, loaded from R.font.font_awesome on the first request and kept for
 * the life of the process. The enum pairs each icon name with the character to draw in that font
 * and with whether it should flip in right-to-left layouts. Callers draw an icon by setting this
 * typeface and showing Icon.glyph as text.
 */
package app.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.zennorix.currency.R;

/**
 * The icon font: one enum of Font Awesome 4 icon names and a cached typeface loader.
 *
 * <p>Stand-in font: res/font/font_awesome.ttf is a copy of DejaVu Sans (Debian fonts-dejavu-core),
 * not Font Awesome. Each icon is drawn as a distinct symbol that DejaVu Sans has, so the code
 * points below are this project's own assignment, not Font Awesome's.</p>
 */
public final class FontAwesome {

    /**
     * Shared across the process; only getTypeface writes it, under the class lock.
     */
    private static Typeface typeface;

    private FontAwesome() {
    }

    /**
     * synchronized makes concurrent first calls load the font only once; later calls return the
     * cached instance and ignore the context.
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = ResourcesCompat.getFont(context, R.font.font_awesome);
        }
        return typeface;
    }

    /**
     * Names are "fa_" plus the Font Awesome 4 name with dashes as underscores. Mirrorable icons
     * (those pointing in a direction) are flipped in right-to-left layouts.
     */
    public enum Icon {
        fa_plus('\u271A'),
        fa_refresh('\u21BB'),
        fa_trash('\u232B'),
        fa_exchange('\u21C4'),
        fa_ellipsis_v('\u22EE');

        /**
         * Meaningful only together with getTypeface; in another font the character shows a
         * different symbol.
         */
        public final char glyph;
        /**
         * False for every constant, because the constructor always sets it so.
         */
        public final boolean mirrorable;

        Icon(char glyph) {
            this.glyph = glyph;
            // None of the icons named here points in a direction.
            this.mirrorable = false;
        }
    }
}
