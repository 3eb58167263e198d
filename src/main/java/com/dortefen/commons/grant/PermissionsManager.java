/*
 * A single shared instance keeps the actions waiting for permission answers. Each answer is
 * offered to a snapshot of the list taken under the lock, and the callbacks then run outside it,
 * so an action may add others while being called. An action stays registered until it returns
 * true.
 */
package com.dortefen.commons.grant;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the answers of runtime permission requests to whoever waits for them.
 */
public class PermissionsManager {
    private static final PermissionsManager INSTANCE = new PermissionsManager();
    private final List<PermissionsResultAction> actions = new ArrayList<>();

    public interface PermissionsResultAction {
        /** @return true when done with the answers (it is then dropped) */
        boolean onResult(Activity activity, String[] permissions, int[] grantResults);
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addAction(PermissionsResultAction action) {
        actions.add(action);
    }

    public void notifyPermissionsChange(Activity activity, String[] permissions, int[] grantResults) {
        List<PermissionsResultAction> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(actions);
        }
        for (PermissionsResultAction action : waiting) {
            // An action returning false stays and is offered the next answer too.
            if (action.onResult(activity, permissions, grantResults)) {
                synchronized (this) {
                    actions.remove(action);
                }
            }
        }
    }
}
