/*
 * Stand-in for the zenvelor recording core's video frame (a device library that can't be had):
 * one ARGB_8888 frame of the given size.
 */
package com.zenvelor.core.recorder;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public class BaseFrame {
    private final int width;
    private final int height;
    private final byte[] data;

    public BaseFrame(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public void copyDataToParam(byte[] target) {
        System.arraycopy(data, 0, target, 0, Math.min(data.length, target.length));
    }

    public Bitmap toBitmap(int targetWidth, int targetHeight) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        frame.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        return Bitmap.createScaledBitmap(frame, targetWidth, targetHeight, true);
    }
}
