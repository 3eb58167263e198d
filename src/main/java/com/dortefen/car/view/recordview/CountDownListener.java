/*
 * Receives each tick with the milliseconds left, then the finish.
 */
package com.dortefen.car.view.recordview;

public interface CountDownListener {
    void onTick(long millisUntilFinished);

    void onFinish();
}
