// Stands in for the stark SDK's path-to-Uri helper (SDK not served).
package stark.common.basic.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class UriUtil {
    public static Uri path2Uri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
