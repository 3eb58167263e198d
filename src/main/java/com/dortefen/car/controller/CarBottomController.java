package com.dortefen.car.controller;

/** The video bar of the picture pages: which entry started the video, and resuming it. */
public class CarBottomController {
    private Boolean sourceTag;

    public Boolean getSourceTag() {
        return sourceTag;
    }

    public void onResume() {
    }
}
