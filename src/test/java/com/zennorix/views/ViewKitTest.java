package com.zennorix.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zennorix.currency.R;
import com.zennorix.views.advanced_recycler_view.AdvancedRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;
import app.debug.StateColorDrawable;
import app.iconfont.FontAwesome;
import app.iconfont.IconDrawable;
import fragment.ext.AppContext;
import kotlin.Unit;


/** The view kit: attributes read at inflation, icon glyphs, state colours, aspect ratio, dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewKitTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        AppContext.Companion.setAppContext(activity.getApplication()); // DebugLog reads it
    }

    private static AttributeSet attrs(String... pairs) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            b.addAttribute(Integer.parseInt(pairs[i]), pairs[i + 1]);
        }
        return b.build();
    }

    private static String a(int attr) {
        return String.valueOf(attr);
    }

    private static FontAwesome.Icon glyphOf(Drawable d) throws Exception {
        Field f = IconDrawable.class.getDeclaredField("icon");
        f.setAccessible(true);
        return (FontAwesome.Icon) f.get(d);
    }

    /** The tint shape BackgroundTint puts under (or in place of) the view's own background. */
    private static GradientDrawable shape(View v) {
        Drawable bg = v.getBackground();
        return (GradientDrawable) (bg instanceof LayerDrawable ? ((LayerDrawable) bg).getDrawable(0) : bg);
    }

    /** Measures with width exactly 200 and height wrap_content; returns the measured height. */
    private static int heightAtWidth200(View v) {
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    @Test
    public void buttonIconsAndAspectRatio() throws Exception {
        AdvancedButton b = new AdvancedButton(activity, attrs(a(R.attr.aspectRatio), "2", a(R.attr.iconLeft), "plus",
                a(R.attr.iconRight), "fa-ellipsis-v"));
        Drawable[] d = b.getCompoundDrawables();
        assertEquals(FontAwesome.Icon.fa_plus, glyphOf(d[0]));
        assertEquals(FontAwesome.Icon.fa_ellipsis_v, glyphOf(d[2]));
        assertNull(d[1]);
        assertEquals(100, heightAtWidth200(b));
    }

    @Test
    public void imageButtonColoursByStateAndIcon() throws Exception {
        AdvancedImageButton b = new AdvancedImageButton(activity, attrs(
                a(R.attr.bgColor), "#FFFF0000", a(R.attr.bgAutoColor), "#FF00FF00",
                a(R.attr.bgStrokeColor), "#FF0000FF", a(R.attr.bgStrokeWidth), "2px", a(R.attr.bgCornerRadius), "6px",
                a(R.attr.iconValue), "trash", a(R.attr.iconSize), "30px", a(R.attr.aspectRatio), "0.5"));
        GradientDrawable bg = shape(b);
        ColorStateList colors = bg.getColor();
        assertEquals(0xFFFF0000, colors.getDefaultColor());
        assertEquals(0xFF00FF00, colors.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
        assertEquals(0xFF00FF00, colors.getColorForState(new int[]{}, 0)); // no state_enabled = disabled
        assertEquals(6f, bg.getCornerRadius(), 0f);
        assertEquals(FontAwesome.Icon.fa_trash, glyphOf(b.getDrawable()));
        assertEquals(30, b.getDrawable().getIntrinsicWidth());
        assertEquals(400, heightAtWidth200(b));
    }

    @Test
    public void stateColoursBeforeApi21FollowTheViewAndANullStrokeClears() {
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            ColorStateList pressed = new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{0xFF00FF00, 0xFFFF0000});
            StateColorDrawable d = new StateColorDrawable();
            d.setColor(pressed);
            View v = new View(activity);
            v.setBackground(d);
            v.setPressed(true);
            assertEquals(0xFF00FF00, shadowOf(d).getLastSetColor());
            d.setStroke(2, (ColorStateList) null);
            assertEquals(0, shadowOf(d).getStrokeColor());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void textViewFlagsIconsAndAutoColour() throws Exception {
        AdvancedTextView t = new AdvancedTextView(activity, attrs(a(R.attr.underline), "true", a(R.attr.strikeThrough), "true",
                a(R.attr.iconTop), "exchange", a(R.attr.iconColor), "#FF123456",
                a(R.attr.bgColor), "#FF000080", a(R.attr.bgAutoColor), "#FFFFFF00", a(R.attr.autoColorEnabled), "true"));
        assertTrue((t.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        assertTrue((t.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(FontAwesome.Icon.fa_exchange, glyphOf(t.getCompoundDrawables()[1]));
        ColorStateList colors = shape(t).getColor();
        assertEquals(0xFF000080, colors.getDefaultColor());
        assertEquals(0xFFFFFF00, colors.getColorForState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, 0));
    }

    @Test
    public void textViewDeclaredDisabledInflates() {
        assertTrue(!new AdvancedTextView(activity, attrs(a(android.R.attr.enabled), "false")).isEnabled());
    }

    @Test
    public void iconDrawableSurvivesUnknownNames() throws Exception {
        IconDrawable unknown = new IconDrawable(activity, "no-such-icon").setSizePx(20);
        assertNull(glyphOf(unknown));
        unknown.draw(new Canvas(Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        assertEquals(FontAwesome.Icon.fa_refresh, glyphOf(new IconDrawable(activity, "{fa-refresh}")));
    }

    @Test
    public void iconGlyphIsDrawn() {
        Bitmap bm = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        new IconDrawable(activity, "plus").setColor(0xFF000000).setSizePx(48).draw(new Canvas(bm));
        int inked = 0;
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) if (bm.getPixel(x, y) != 0) inked++;
        assertTrue("glyph drew " + inked + " px", inked > 20);
    }

    @Test
    public void iconKeepsItsAlphaWhenDrawnAndHalvesItWhenDisabled() {
        Bitmap bm = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        IconDrawable icon = new IconDrawable(activity, "plus").setColor(0xFF000000).setSizePx(48);
        icon.setAlpha(100);
        icon.draw(new Canvas(bm));
        int most = 0;
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) most = Math.max(most, bm.getPixel(x, y) >>> 24);
        assertTrue("drew alpha " + most, most > 0 && most <= 100);
        assertEquals(100, icon.getAlpha());

        AdvancedImageView iv = new AdvancedImageView(activity, attrs());
        IconDrawable plain = new IconDrawable(activity, "plus");
        iv.setImageDrawable(plain);
        iv.setEnabled(false);
        assertEquals(127, plain.getAlpha());
    }

    @Test
    public void imageViewFabAndEditTextIcons() throws Exception {
        AdvancedImageView iv = new AdvancedImageView(activity, attrs(a(R.attr.imageIconName), "refresh", a(R.attr.imageSize), "24px"));
        assertEquals(FontAwesome.Icon.fa_refresh, glyphOf(iv.getDrawable()));
        assertEquals(24, iv.getDrawable().getIntrinsicWidth());
        AdvancedFloatingActionButton fab = new AdvancedFloatingActionButton(activity, attrs(a(R.attr.iconValue), "plus"));
        assertEquals(FontAwesome.Icon.fa_plus, glyphOf(fab.getDrawable()));
        AdvancedEditText et = new AdvancedEditText(activity, attrs(a(R.attr.editEndIcon), "trash", a(R.attr.editCornerRadius), "5px",
                a(R.attr.editStrokeWidth), "1px", a(R.attr.editStrokeTint), "#FF000000"));
        assertEquals(FontAwesome.Icon.fa_trash, glyphOf(et.getCompoundDrawablesRelative()[2]));
        assertEquals(5f, shape(et).getCornerRadius(), 0f);
    }

    @Test
    public void imageViewReportsLoadsToItsCallback() {
        List<String> events = new ArrayList<>();
        AdvancedImageView iv = new AdvancedImageView(activity, attrs());
        iv.setLoadCallback(new AdvancedImageView.LoadCallback() {
            @Override public void onLoadStarted() { events.add("started"); }
            @Override public void onLoadFinished() { events.add("finished"); }
            @Override public void onLoadFailed() { events.add("failed"); }
        });
        iv.setDrawableImage(new android.graphics.drawable.ColorDrawable(0xFF000000));
        assertEquals(Arrays.asList("finished"), events);
    }

    @Test
    public void linearLayoutSpacersInBetween() {
        AdvancedLinearLayout l = new AdvancedLinearLayout(activity, attrs(a(R.attr.dividerMode), "in_between"));
        View first = new View(activity);
        l.addView(first, new ViewGroup.LayoutParams(10, 10));
        l.measure(0, 0); // a single child has no spacer yet
        l.addView(new View(activity), new ViewGroup.LayoutParams(10, 10));
        assertEquals(3, l.getChildCount());
        l.removeView(first);
        assertEquals(1, l.getChildCount());
    }

    @Test
    public void linearLayoutSpacerSitsBesideAChildInsertedAtTheFront() {
        AdvancedLinearLayout l = new AdvancedLinearLayout(activity, attrs(a(R.attr.dividerMode), "in_between"));
        View last = new View(activity);
        l.addView(last, new ViewGroup.LayoutParams(10, 10));
        View front = new View(activity);
        l.addView(front, 0, new ViewGroup.LayoutParams(10, 10));
        assertSame(front, l.getChildAt(0));
        assertSame(last, l.getChildAt(2));
        l.removeView(front);
        assertSame(last, l.getChildAt(0));
        assertEquals(1, l.getChildCount());
    }

    @Test
    public void noContentViewAndInfoWidget() {
        NoContentView n = new NoContentView(activity, attrs(a(R.attr.text), "Nothing here", a(R.attr.drawable), "@drawable/ic_dialog"));
        TextView text = n.findViewById(R.id.ncvTextView);
        AdvancedImageView image = n.findViewById(R.id.ncvImageView);
        assertEquals("Nothing here", text.getText().toString());
        assertNotNull(image.getDrawable());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.no_content_padding), n.getPaddingLeft());

        InfoWidget w = new InfoWidget(activity, attrs(a(R.attr.title), "Rate", a(R.attr.defaultValue), "-", a(R.attr.titleIcon), "line-chart"));
        assertEquals("Rate", w.getTitleView().getText().toString());
        assertEquals("-", w.getValue());
        assertEquals("1.5", w.setValueText("1.5").getValue());
        assertEquals("-", w.setValueText("").getValue());
        assertNotNull(w.getTitleView().getCompoundDrawables()[0]);
    }

    @Test
    public void recyclerViewAdapterBindsAndReportsClicks() {
        AdvancedRecyclerView rv = new AdvancedRecyclerView(activity, attrs());
        List<Object[]> clicks = new ArrayList<>();
        BaseItemAdapter<String> adapter = new BaseItemAdapter<String>(android.R.layout.simple_list_item_1) {
            @Override
            public void bind(String data, BaseViewHolder holder) {
                ((TextView) holder.itemView).setText(data);
            }
        };
        adapter.setOnItemClickListener((item, pos, view) -> { clicks.add(new Object[]{item, pos}); return Unit.INSTANCE; });
        rv.bindAdapter(adapter);
        FrameLayout root = new FrameLayout(activity);
        root.addView(rv, new FrameLayout.LayoutParams(300, 600));
        activity.setContentView(root);
        adapter.setItems(Arrays.asList("USD", "EUR"));
        shadowOf(Looper.getMainLooper()).idle();
        rv.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 300, 600);
        assertEquals(2, rv.getChildCount());
        assertEquals("EUR", ((TextView) rv.getChildAt(1)).getText().toString());
        rv.getChildAt(1).performClick();
        assertEquals("EUR", clicks.get(0)[0]);
        assertEquals(1, clicks.get(0)[1]);
    }

    private static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void confirmAndNoticeDialogsAnswerTheirButtons() {
        List<Integer> answers = new ArrayList<>();
        AlertDialog confirm = AlertDialogHelper.INSTANCE.showMessage(activity, "Remove it?", (d, w) -> answers.add(w)).show();
        assertEquals("Yes", confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("No", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("Remove it?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        click(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(DialogInterface.BUTTON_NEGATIVE), answers);

        AlertDialog notice = AlertDialogHelper.INSTANCE.showMessageWithOptions(activity, "Offline", true, (d, w) -> answers.add(w)).show();
        assertEquals("Retry", notice.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        click(notice, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(DialogInterface.BUTTON_NEUTRAL, (int) answers.get(1));

        AlertDialog loading = AlertDialogHelper.INSTANCE.showIconDialog(activity, "Loading", false);
        assertTrue(loading.isShowing());
        assertEquals("Loading", ((TextView) loading.findViewById(R.id.message)).getText().toString());
    }

    @Test
    public void inputDialogReturnsTheTypedValue() {
        List<String> typed = new ArrayList<>();
        AlertDialog d = AlertDialogHelper.INSTANCE.showInputDialog(activity, "Amount", "Value", "1", 1,
                core.InputType.DECIMAL, null, new android.text.InputFilter[0],
                (di, which, text) -> { typed.add(which + ":" + text); return Unit.INSTANCE; });
        AdvancedEditText et = (AdvancedEditText) ((TextInputLayout) d.findViewById(R.id.text_input_layout)).getEditText();
        et.setText("12.5");
        click(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals("-1:12.5", typed.get(0));

        AlertDialog d2 = AlertDialogHelper.INSTANCE.showInputDialog(activity, "Amount", null, "7", 1,
                core.InputType.DECIMAL, null, new android.text.InputFilter[0],
                (di, which, text) -> { typed.add(which + ":" + text); return Unit.INSTANCE; });
        AdvancedEditText et2 = (AdvancedEditText) ((TextInputLayout) d2.findViewById(R.id.text_input_layout)).getEditText();
        et2.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("-1:7", typed.get(1));
        assertTrue(!d2.isShowing());
    }
}
