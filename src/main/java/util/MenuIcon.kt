/*
 * Builds an IconDrawable from a FontAwesome glyph, tints it white, sizes it 24 dp and sets it on
 * the item. When the item is null, no drawable is built.
 */
package util

import android.content.Context
import android.graphics.Color
import android.view.MenuItem
import app.iconfont.FontAwesome
import app.iconfont.IconDrawable

/** Gives a menu item a white 24 dp icon-font icon; a null item is left alone. */
fun setMenuIcon(item: MenuItem?, context: Context, icon: FontAwesome.Icon) {
    item?.icon = IconDrawable(context, icon).setColor(Color.WHITE).setSizeDp(24)
}
