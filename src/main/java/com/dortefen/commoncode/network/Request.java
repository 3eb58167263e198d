package com.dortefen.commoncode.network;

/**
 * One GET request of the app's network API and how it follows redirects.
 */
public class Request<T> {
    private final String url;
    private int redirectsTimes = 5;

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRedirectsTimes(int redirectsTimes) {
        this.redirectsTimes = redirectsTimes;
    }

    public int getRedirectsTimes() {
        return redirectsTimes;
    }

    public void closeAutoRedirects() {
        redirectsTimes = 0;
    }
}
