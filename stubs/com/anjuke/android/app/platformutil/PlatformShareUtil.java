// Stand-in for the second-house platform's share panel (com.anjuke, outside code): the system
// share sheet with the share's title and URL.
package com.anjuke.android.app.platformutil;

import android.content.Context;
import android.content.Intent;

import com.dortefen.platformservice.bean.ShareBean;

public class PlatformShareUtil {
    public static void share(Context context, ShareBean bean) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, bean.getTitle())
                .putExtra(Intent.EXTRA_TEXT, bean.getTitle() + " " + bean.getUrl());
        context.startActivity(Intent.createChooser(send, bean.getTitle()));
    }
}
