/*
 * Runs the app for a look rather than checking it. It starts the local rates server and launches
 * the app from its splash screen with native graphics on a 360x640 dp xhdpi screen. It waits for
 * the converter rows and flags, prints the visible text of the home screen and saves the whole
 * window as a PNG. The server is stopped in finally, so it is shut down even when launching or
 * drawing fails.
 */
package com.zennorix.currency;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennorix.currency.ui.activity.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: surefire's default includes don't match the name).
 * Starts the stand-in rates API, launches the app from its splash screen under Robolectric, prints
 * what the home screen shows and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StartTest.startServer();
        try {
            // The printed URL is the system property that startServer has just set.
            System.out.println("Stand-ins: rates/news API = stubs.server.RatesApiServer at "
                    + System.getProperty("currency.api.url")
                    + "; ads = stubs/src/com/google/android/gms/ads (MobileAds stand-in, no ad fills)"
                    + "; billing = the real Play Billing 4.0.0 client with no store (app unpaid)");
            HomeActivity home = StartTest.launchHome();
            View content = home.findViewById(R.id.nav_host_fragment);
            // The return value is ignored, so a timeout does not fail the run; the output then
            // shows whatever had loaded by then.
            StartTest.idleUntil(() -> {
                RecyclerView rv = content.findViewById(R.id.rv_conversion);
                return rv != null && rv.getChildCount() > 0;
            });
            // the flags come through Glide's background threads
            StartTest.idleUntil(() -> ((ImageView) content.findViewById(R.id.iv_flag)).getDrawable() != null);
            System.out.println("Screen: " + home.getClass().getSimpleName() + ", title: " + home.getSupportActionBar().getTitle());
            printTexts(content, "  ");
            View decor = home.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; xhdpi doubles dp, so the 360 dp
            // width becomes 720 px.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } finally {
            StartTest.stopServer();
            System.out.println("Stopped the rates API stand-in.");
        }
    }

    /**
     * Walks the view tree depth first and prints non-empty TextViews that are shown and at least
     * partly on screen, with line breaks flattened to spaces. Hidden subtrees are skipped whole by
     * isShown. indent is passed down unchanged, so every line shares one indent.
     */
    private static void printTexts(View view, String indent) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
            System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
