// Stands in for the stark SDK's request callback (SDK not served).
package stark.common.basic.retrofit;

import androidx.annotation.Nullable;

/** Result of a request: success flag, message, and the parsed data (null on failure). */
public interface IReqRetCallback<T> {
    void onResult(boolean isSuccess, String msg, @Nullable T data);
}
