/*
 * Stand-in for the zenvelor recording core (a device's camera and encoder library that can't be
 * had): a list the core hands out that its callers can read but not change.
 */
package com.zenvelor.core.other;

import java.util.ArrayList;
import java.util.List;

public class ReadOnlyList<T> {
    private final List<T> items;

    public ReadOnlyList(List<T> items) {
        this.items = new ArrayList<>(items);
    }

    public int size() {
        return items.size();
    }

    public T get(int index) {
        return items.get(index);
    }
}
