package com.evnevo.edu.ui.classroom.chapter.holder;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the adapter's row type objects into RecyclerView view types: equal objects get the same
 * int, each new one the next int from 0.
 */
public class JAdapterItemUtil {

    private final Map<Object, Integer> mTypeMap = new HashMap<>();

    public int getIntType(Object type) {
        Integer value = mTypeMap.get(type);
        if (value == null) {
            value = mTypeMap.size();
            mTypeMap.put(type, value);
        }
        return value;
    }
}
