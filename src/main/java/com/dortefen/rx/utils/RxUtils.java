/*
 * Ends a subscription when one is given and ignores a null argument.
 */
package com.dortefen.rx.utils;

import rx.Subscription;

public class RxUtils {
    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
