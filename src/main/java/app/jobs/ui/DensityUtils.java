package app.jobs.ui;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Converts dp values to pixels using the system display density.
 */
public final class DensityUtils {

    public static int dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // densityDpi / 160 is the dp scale: 16 dp at 480 dpi gives 16 * 3 = 48 px. System
        // resources ignore per-context configuration overrides.
        float value = dp * (metrics.densityDpi / 160f);
        // NaN comes only from a NaN dp. Math.round would otherwise turn it into 0 silently.
        if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN value.");
        return Math.round(value);
    }
}
