// Stands in for the stark SDK's notification id source (SDK not served).
package stark.common.basic.utils;

import java.util.concurrent.atomic.AtomicInteger;

public class NotifyIdCreator {
    private static final AtomicInteger sNextId = new AtomicInteger(1);

    /** A notification id not handed out before in this process. */
    public static int createNotifyId() {
        return sNextId.getAndIncrement();
    }
}
