package com.zenvelor.recorder.wrapper;

/**
 * The recorder's levels: flash modes, record states, clip states and error codes.
 */
public final class RecorderLevel {
    public static final int FLASH_OFF = 0;
    public static final int FLASH_ON = 1;

    public static final int RECORD_IDLE = 0;
    public static final int RECORD_RECORDING = 1;

    /** A clip that was stopped and kept; a clip cut short by the maximum length. */
    public static final int CLIP_FINISHED = 2;
    public static final int CLIP_FULL = 3;

    public static final int ERROR_CAMERA = 0x100;
    public static final int ERROR_TOO_SHORT = 0x101;
    public static final int ERROR_FULL = 0x102;
    public static final int ERROR_COMPOSE = 0x103;

    private RecorderLevel() {
    }
}
