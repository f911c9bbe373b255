/*
 * Treats a null collection the same as an empty one.
 */
package com.evnevo.edu.miracast.utils;

import java.util.Collection;

public class ListUtils {
    public static boolean isEmpty(Collection list) {
        return null == list || list.size() == 0;
    }
}
