package com.blankj.utilcode.util;

import java.util.Collection;
import java.util.Map;

/**
 * Replacement of AndroidUtilCode's EmptyUtils (written from the callers).
 */
public final class EmptyUtils {

    /** True for null, an empty text (String, Editable...), an empty collection or map. */
    public static boolean isEmpty(Object obj) {
        // Empty arrays give false here, unlike the library.
        return obj == null
                || obj instanceof CharSequence && ((CharSequence) obj).length() == 0
                || obj instanceof Collection && ((Collection) obj).isEmpty()
                || obj instanceof Map && ((Map) obj).isEmpty();
    }
}
