// Stand-in for the second-house platform's router service (com.anjuke, outside code): the IM
// SDK's group-settings page, opened by its URL.
package com.anjuke.android.app.router;

import android.content.Context;
import android.net.Uri;

public class RouterService {
    public static void jumpToGroupSettingPage(Context context, String groupId, int groupSource) {
        AppRouter.open(context, "openanjuke://jump/im/group_setting?group_id=" + Uri.encode(groupId) + "&group_source=" + groupSource);
    }
}
