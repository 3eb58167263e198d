package com.dortefen.car.im;

/** The live chat page; an IM action names the question it opens with under sourceKey. */
public class CarLiveChatPage {
    public static final String sourceKey = "source";
}
