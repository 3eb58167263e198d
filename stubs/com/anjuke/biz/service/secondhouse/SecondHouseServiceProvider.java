// Stand-in for the second-house business service's provider (com.anjuke, outside code).
package com.anjuke.biz.service.secondhouse;

import android.content.Context;

public class SecondHouseServiceProvider {
    private static final SecondHouseService SERVICE = new SecondHouseService();

    public static SecondHouseService getService(Context context) {
        return SERVICE;
    }
}
