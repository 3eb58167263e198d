package com.dortefen.anjukelib.vr;

/**
 * The native object the VR page's H5 sees as "VRNativeBizFunction"; its events come through the
 * VR SDK's onReceivedViewEvent, so it offers no method of its own.
 */
public class VRNativeBizInterface {
}
