package com.dortefen.zenvelor.videocache;

/**
 * Stand-in for the video cache library's local proxy (outside code that can't be had here): no
 * proxy runs, so a video is played from its own URL.
 */
public class VideoProxyCache {

    public String getProxyUrl(String url) {
        return url;
    }
}
