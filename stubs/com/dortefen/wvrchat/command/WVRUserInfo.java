// Stand-in for the VR SDK's call party (a device/host SDK not rebuilt): IM id, source and role.
package com.dortefen.wvrchat.command;

public class WVRUserInfo {
    public String userId;
    public int source;
    public String role;
    public String avatar;
    public String userName;

    public WVRUserInfo() {
    }

    public WVRUserInfo(String userId, int source, String role) {
        this.userId = userId;
        this.source = source;
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public int getSource() {
        return source;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
