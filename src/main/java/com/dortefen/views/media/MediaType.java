/*
 * The kinds of media for WubaMultiView; any kind but IMAGE may autoplay.
 */
package com.dortefen.views.media;

public enum MediaType {
    LOTTIE, GIF, IMAGE
}
