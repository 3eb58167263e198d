// Stand-in for the second-house business service (com.anjuke, outside code): the broker page,
// opened by its URL.
package com.anjuke.biz.service.secondhouse;

import android.content.Context;
import android.net.Uri;

import com.anjuke.android.app.router.AppRouter;

public class SecondHouseService {
    public void jumpToBrokerInfoActivity(Context context, String brokerId, Object extra, boolean fromChat) {
        AppRouter.open(context, "openanjuke://jump/secondhouse/broker_info?broker_id=" + Uri.encode(brokerId) + "&from_chat=" + fromChat);
    }
}
