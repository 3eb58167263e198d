package com.dortefen.car.live.floatwind;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

/**
 * The beating "live" mark: J() plays it in a loop, I() stops it.
 */
public class LiveBeatLottieAnimView extends LottieAnimationView {

    public LiveBeatLottieAnimView(Context context) {
        super(context);
    }

    public LiveBeatLottieAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void J() {
        setRepeatCount(LottieDrawable.INFINITE);
        playAnimation();
    }

    public void I() {
        cancelAnimation();
    }
}
