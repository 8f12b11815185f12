/*
 * Robolectric tests for MainActivity, run at xxhdpi density, where one CSS pixel is three device
 * pixels. Each test launches the activity from its launcher intent and finds the WebView in the
 * content view. It then dispatches window insets to the decor view and reads the page's last
 * evaluated JavaScript through the WebView's shadow to check the CSS safe-area values.
 */
package com.taldenia.corneriq;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsCompat.Type;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class MainActivityTest {

    /**
     * Built from the package's launch intent, so the tests also check that the launcher entry
     * resolves to MainActivity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
        RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.taldenia.corneriq"));

    private WebView start() {
        controller.setup();
        // Relies on the WebView being the first child of the content frame.
        return (WebView) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
    }

    private ShadowWebView startAndDispatch() {
        ShadowWebView page = shadowOf(start());
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
            .setInsets(Type.statusBars(), Insets.of(0, 72, 0, 0))
            .setInsets(Type.displayCutout(), Insets.of(0, 90, 0, 0))
            .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();
        // Expects the hierarchy to return the insets unchanged rather than consumed.
        assertEquals(insets, ViewCompat.dispatchApplyWindowInsets(controller.get().getWindow().getDecorView(), insets));
        // Runs posted main-thread work so any script evaluation has happened before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void launchShowsBundledPageInFullWindowWebView() {
        assertEquals(MainActivity.class.getName(), controller.getIntent().getComponent().getClassName());
        WebView webView = start();
        assertEquals("file:///android_asset/public/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, webView.getLayoutParams().height);
    }

    @Test
    public void insetsReachPageAsCssPixels() {
        String js = startAndDispatch().getLastEvaluatedJavascript();
        // The top value is the 90 px cutout divided by xxhdpi density 3, not the 72 px status bar;
        // the bottom is 48 / 3.
        assertTrue(js, js.contains("'--safe-top','30.0px'") && js.contains("'--safe-bottom','16.0px'"));
    }

    @Test
    public void resumeReappliesStoredValuesFirst() {
        ShadowWebView page = startAndDispatch();
        String before = page.getLastEvaluatedJavascript();
        controller.pause();
        // Calls onResume directly after pause instead of controller.resume().
        controller.get().onResume();
        // Compares by reference and runs one queued task at a time until a new script string
        // appears, so the first script evaluated after resume is the one checked.
        while (page.getLastEvaluatedJavascript() == before) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(page.getLastEvaluatedJavascript().contains("'--safe-top','30.0px'"));
    }
}
