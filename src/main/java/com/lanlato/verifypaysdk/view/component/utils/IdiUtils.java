package com.lanlato.verifypaysdk.view.component.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * View.generateViewId for API < 17: ids 1..0x00FFFFFF, which aapt's ids (0x7f......) never use.
 */
public class IdiUtils {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateViewId() {
        for (; ; ) {
            int result = nextId.get();
            // After 0x00FFFFFF the counter wraps to 1: the call that gets 0x00FFFFFF leaves 1 for
            // the next call.
            int newValue = result + 1 > 0x00FFFFFF ? 1 : result + 1;
            // Retries when another thread took the value first, so no two callers get the same id.
            if (nextId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }
}
