// Stand-in for the IM SDK's client manager (com.common.gmacs): only its result callback.
package com.common.gmacs.core;

public class ClientManager {
    public interface CallBack {
        void done(int errorCode, String errorMessage);
    }
}
