/*
 * Stand-in for the zenvelor recording core's settings (a device library that can't be had): the
 * frame size, rates and pixel format that a recording is made with.
 */
package com.zenvelor.recorder;

public class RecorderParameters {
    private final int width;
    private final int height;
    private final int frameRate;
    private final int bitRate;
    private final boolean useEffect;
    private final int inputPixelFormat;

    private RecorderParameters(Builder builder) {
        width = builder.width;
        height = builder.height;
        frameRate = builder.frameRate;
        bitRate = builder.bitRate;
        useEffect = builder.useEffect;
        inputPixelFormat = builder.inputPixelFormat;
    }

    @Override
    public String toString() {
        return "width=" + width + " height=" + height + " frameRate=" + frameRate + " bitRate=" + bitRate
                + " useEffect=" + useEffect + " inputPixelFormat=" + inputPixelFormat;
    }

    public static class Builder {
        private int width;
        private int height;
        private int frameRate;
        private int bitRate;
        private boolean useEffect;
        private int inputPixelFormat;

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Builder setUseEffect(boolean useEffect) {
            this.useEffect = useEffect;
            return this;
        }

        public Builder setInputPixelFormat(int inputPixelFormat) {
            this.inputPixelFormat = inputPixelFormat;
            return this;
        }

        public RecorderParameters build() {
            return new RecorderParameters(this);
        }
    }
}
