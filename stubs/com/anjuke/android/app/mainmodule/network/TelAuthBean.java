// Stand-in for the second-house phone-authority answer (com.anjuke, outside code).
package com.anjuke.android.app.mainmodule.network;

public class TelAuthBean {
    public String status;
}
