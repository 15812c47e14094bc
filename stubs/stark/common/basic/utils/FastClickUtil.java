// Stands in for the stark SDK's double-tap guard (SDK not served).
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static final long MIN_GAP_MS = 500;
    private static long sLastClick = -MIN_GAP_MS;

    /** True when the previous accepted click was less than 500 ms ago; else records this click. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClick < MIN_GAP_MS) {
            return true;
        }
        sLastClick = now;
        return false;
    }
}
