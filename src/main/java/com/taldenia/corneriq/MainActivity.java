package com.taldenia.corneriq;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {

    /**
     * Zero until the first inset dispatch, so an early resume writes 0px.
     */
    private float lastTopCssPx    = 0f;
    private float lastBottomCssPx = 0f;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fires on every inset change.
        // We read insets here and write them directly to CSS custom properties.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            // 'insets' is the WindowInsetsCompat delivered for THIS dispatch.
            Insets system = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() |
                WindowInsetsCompat.Type.displayCutout()
            );
            float density = getResources().getDisplayMetrics().density;
            // Insets arrive in physical pixels; dividing by density gives CSS pixels, e.g. 72px at
            // density 3.0 becomes 24px.
            lastTopCssPx    = system.top    / density;
            lastBottomCssPx = system.bottom / density;
            applySafeArea(lastTopCssPx, lastBottomCssPx);
            return insets; // pass through unconsumed
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-request insets and re-apply the last known values on every activity resume.
        ViewCompat.requestApplyInsets(getWindow().getDecorView());
        // Re-applies stored values at once, since a reloaded page may have lost the properties
        // before new insets arrive.
        applySafeArea(lastTopCssPx, lastBottomCssPx);
    }

    private void applySafeArea(float topCss, float bottomCss) {
        // Before the bridge or WebView exists the call is silently dropped; the next inset
        // dispatch or resume re-applies the stored values.
        if (bridge == null) return;
        WebView wv = bridge.getWebView();
        if (wv == null) return;
        String js = "(function(){var s=document.documentElement.style;" +
            "s.setProperty('--safe-top','"    + topCss    + "px');" +
            "s.setProperty('--safe-bottom','" + bottomCss + "px');" +
            "})()";
        // evaluateJavascript must run on the UI thread; posting lets the insets listener and
        // onResume call this without caring which thread or layout pass they are in.
        wv.post(() -> wv.evaluateJavascript(js, null));
    }
}
