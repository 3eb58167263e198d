/*
 * Keeps one shared list of callbacks, reached through Companion.getInstance(). loadData and
 * refresh push the unread count to each callback as a one-item Observable of its decimal string.
 */
package com.dortefen.car.im.msgcenter;

import com.dortefen.imsg.callback.IMCallback;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/** The unread message count the car titles show; each loadData hands the callbacks the count. */
public class CarMsgDataManager {
    public static final Companion Companion = new Companion();
    private static final CarMsgDataManager INSTANCE = new CarMsgDataManager();
    private final List<IMCallback<Observable<String>>> callbacks = new ArrayList<>();
    private int unread;

    public static final class Companion {
        public CarMsgDataManager getInstance() {
            return INSTANCE;
        }
    }

    public void addCallback(IMCallback<Observable<String>> callback) {
        // A callback that is already registered is skipped, so it is called only once per load.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(IMCallback<Observable<String>> callback) {
        callbacks.remove(callback);
    }

    public void loadData() {
        // Loops over a copy, so a callback that removes itself during the loop does not disturb
        // the iteration.
        for (IMCallback<Observable<String>> callback : new ArrayList<>(callbacks)) {
            callback.callback(Observable.just(String.valueOf(unread)));
        }
    }

    public void refresh() {
        loadData();
    }
}
