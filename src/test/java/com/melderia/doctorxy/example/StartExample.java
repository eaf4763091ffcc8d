/*
 * Runs the app once from its splash screen against a StubServer and reports what the home screen
 * shows. The server listens on fixed port 8080, and no doctorxy.server property is set. The splash
 * is built and its looper clock advanced past 1.1 s so a delayed start can fire; Home is then
 * built from the intent it started. The looper is pumped for about 2 s before the visible texts
 * are printed and the decor view is drawn to target/home.png. NATIVE graphics mode makes the
 * drawing produce real pixels.
 */
package com.melderia.doctorxy.example;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melderia.doctorxy.activity.HomeActivity;
import com.melderia.doctorxy.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Starts the server stand-in and the app from its launcher, prints what Home shows, writes a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(8080);
        server.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName());
        // idleFor moves the looper clock forward 1100 ms, running the tasks due in that span; the
        // splash must have started Home by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // 100 passes of 20 ms give background loads about 2 s to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View decor = home.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(decor, texts);
        System.out.println("Home (" + home.getClass().getSimpleName() + ") shows:" + texts);
        // The decor must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/home.png");
        // Creates the target folder if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        server.stop();
    }

    private static void collect(View v, StringBuilder texts) {
        // An invisible view hides its whole subtree, so this return skips its children too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only non-empty texts with some part inside the window are listed, one per line, with
        // inner newlines turned into spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            texts.append("\n  ").append(((TextView) v).getText().toString().replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), texts);
            }
        }
    }
}
