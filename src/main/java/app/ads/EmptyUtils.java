/*
 * Null-safe emptiness checks: null counts as empty for character sequences, collections and
 * arrays, so callers need no separate null test.
 */
package app.ads;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isNull(Object value) {
        return value == null;
    }

    public static boolean isEmpty(CharSequence value) {
        return isNull(value) || value.length() == 0;
    }

    public static boolean isEmpty(Collection<?> value) {
        return isNull(value) || value.isEmpty();
    }

    public static boolean isEmpty(Object[] values) {
        return isNull(values) || values.length == 0;
    }
}
