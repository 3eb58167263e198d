/*
 * Stand-in for the walle router SDK's request (see WalleRouter).
 */
package com.dortefen.walle;

public class Request {
    private String path;

    public static Request obtain() {
        return new Request();
    }

    public Request setPath(String path) {
        this.path = path;
        return this;
    }

    public String getPath() {
        return path;
    }
}
