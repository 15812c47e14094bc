// Stands in for the stark SDK's contacts helper (SDK not served).
package stark.common.basic.utils;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import com.blankj.utilcode.util.Utils;

public class ContactUtil {
    /** The contact's display name for this number, or null when none matches. */
    public static String getDisplayNameByPhoneNumber(String number) {
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        try (Cursor c = Utils.getApp().getContentResolver().query(uri,
                new String[]{PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
