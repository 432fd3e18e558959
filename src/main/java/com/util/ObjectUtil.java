/*
 * Helpers for comparing possibly null objects, plus a shared Random instance.
 */
package com.util;

import java.util.Random;

public final class ObjectUtil {
    public static final Random random = new Random();

    public static boolean equalsNullSafe(Object obj, Object obj2) {
        // Two nulls are equal and one null is unequal; otherwise obj.equals(obj2) decides.
        boolean equals;
        if (obj == null && obj2 == null) {
            equals = true;
        } else if (obj != null && obj2 != null) {
            equals = obj.equals(obj2);
        } else {
            equals = false;
        }
        return equals;
    }
}
