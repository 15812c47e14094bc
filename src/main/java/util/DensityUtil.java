package util;

import android.content.res.Resources;

/** Unit conversion against the system display metrics. */
public class DensityUtil {

    /** Converts dp to pixels. */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
