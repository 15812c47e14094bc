// Stands in for the stark SDK's colour list parser (SDK not served).
package stark.common.basic.utils;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class StkColorUtil {
    /** Parses "#RRGGBB"/"#AARRGGBB" strings; null for null input. */
    public static List<Integer> getColors(CharSequence[] colors) {
        if (colors == null) {
            return null;
        }
        List<Integer> list = new ArrayList<>();
        for (CharSequence c : colors) {
            list.add(Color.parseColor(c.toString()));
        }
        return list;
    }
}
