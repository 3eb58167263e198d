package com.dortefen.client.module.number.publish.net.manager;

import android.util.SparseArray;

import com.dortefen.hrg.zpb.zrequest.ZRequest;

import java.util.HashMap;

/** The publish pages' requests by command id: 0 the category tree, 34 the job-title search. */
public final class RequestCmdManager {
    private static final SparseArray<ReqCmd> CMDS = new SparseArray<>();

    static {
        CMDS.put(0, new ReqCmd(ZRequest.HOST + "/publish/cateTree", "GET", new HashMap<>()));
        CMDS.put(34, new ReqCmd(ZRequest.HOST + "/publish/searchTitle", "GET", new HashMap<>()));
    }

    private RequestCmdManager() {
    }

    /** @return the command with this id, or null */
    public static ReqCmd getReqCmd(int id) {
        return CMDS.get(id);
    }
}
