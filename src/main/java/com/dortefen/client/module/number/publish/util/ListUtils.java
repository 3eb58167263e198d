package com.dortefen.client.module.number.publish.util;

import java.util.Collection;
import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    /** @return the item at index, or null when the index is outside the list */
    public static Object getItem(List<?> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }
}
