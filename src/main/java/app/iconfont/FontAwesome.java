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

    private static Typeface typeface;

    private FontAwesome() {
    }

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = ResourcesCompat.getFont(context, R.font.font_awesome);
        }
        return typeface;
    }

    /**
     * Names are "fa_" plus the Font Awesome 4 name with dashes as underscores. Mirrorable icons
     * point in a direction and are flipped in right-to-left layouts.
     */
    public enum Icon {
        fa_plus('\u271A'),
        fa_minus('\u2212'),
        fa_refresh('\u21BB'),
        fa_trash('\u232B'),
        fa_times('\u2715'),
        fa_check('\u2713'),
        fa_check_circle('\u2714'),
        fa_times_circle('\u2717'),
        fa_arrow_left('\u2190', true),
        fa_arrow_right('\u2192', true),
        fa_arrow_up('\u2191'),
        fa_arrow_down('\u2193'),
        fa_chevron_left('\u2039', true),
        fa_chevron_right('\u203A', true),
        fa_chevron_down('\u2304'),
        fa_angle_left('\u276E', true),
        fa_angle_right('\u276F', true),
        fa_caret_down('\u25BE'),
        fa_caret_up('\u25B4'),
        fa_long_arrow_right('\u27F6', true),
        fa_exchange('\u21C4'),
        fa_random('\u21C6'),
        fa_sort('\u21C5'),
        fa_undo('\u21BA', true),
        fa_repeat('\u27F3', true),
        fa_star('\u2605'),
        fa_star_o('\u2606'),
        fa_heart('\u2764'),
        fa_bell('\u2669'),
        fa_cog('\u2699'),
        fa_share_alt('\u27A6', true),
        fa_search('\u26B2'),
        fa_info_circle('\u2139'),
        fa_exclamation_triangle('\u26A0'),
        fa_question_circle('\u2047'),
        fa_calendar('\u25A6'),
        fa_line_chart('\u223F'),
        fa_bar_chart('\u25A5'),
        fa_camera('\u25C9'),
        fa_eye('\u2299'),
        fa_newspaper_o('\u25A4'),
        fa_money('\u00A4'),
        fa_usd('\u0024'),
        fa_eur('\u20AC'),
        fa_gbp('\u00A3'),
        fa_jpy('\u00A5'),
        fa_inr('\u20B9'),
        fa_rub('\u20BD'),
        fa_krw('\u20A9'),
        fa_try('\u20BA'),
        fa_btc('\u0243'),
        fa_percent('\u0025'),
        fa_calculator('\u25A3'),
        fa_ellipsis_v('\u22EE'),
        fa_bars('\u2630'),
        fa_list('\u2261'),
        fa_th('\u25A9'),
        fa_pencil('\u270E'),
        fa_globe('\u25CE'),
        fa_history('\u25F7'),
        fa_external_link('\u21D7', true),
        fa_link('\u221E'),
        fa_home('\u2302'),
        fa_envelope('\u2709'),
        fa_phone('\u260E'),
        fa_paper_plane('\u2708'),
        fa_lock('\u22A0'),
        fa_unlock('\u22A1'),
        fa_flag('\u2691'),
        fa_bookmark('\u2690'),
        fa_filter('\u2207'),
        fa_copy('\u2750'),
        fa_download('\u21E9'),
        fa_upload('\u21E7'),
        fa_sliders('\u268C'),
        fa_user('\u263A'),
        fa_thumbs_up('\u261D'),
        fa_shopping_cart('\u229E'),
        fa_diamond('\u25C6'),
        fa_gift('\u2756'),
        fa_lightbulb_o('\u263C'),
        fa_power_off('\u2298'),
        fa_ban('\u2205'),
        fa_circle('\u25CF'),
        fa_circle_o('\u25CB'),
        fa_spinner('\u25CC'),
        fa_cloud('\u2601'),
        fa_map_marker('\u2641'),
        fa_crosshairs('\u22B9'),
        fa_floppy_o('\u25D8'),
        fa_picture_o('\u25A8'),
        fa_tag('\u0023'),
        fa_file_text_o('\u25AD');

        public final char glyph;
        public final boolean mirrorable;

        Icon(char glyph) {
            this(glyph, false);
        }

        Icon(char glyph, boolean mirrorable) {
            this.glyph = glyph;
            this.mirrorable = mirrorable;
        }
    }
}
