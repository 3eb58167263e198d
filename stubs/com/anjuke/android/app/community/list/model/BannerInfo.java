// Stand-in for the second-house platform's banner model (com.anjuke, outside code).
package com.anjuke.android.app.community.list.model;

public class BannerInfo {
}
