package com.dortefen.car.utils;

/** The title's operations: position 0 deletes the keyword, 1 the second keyword. */
public interface CarUtilsHelper {
    void onOperate(int position);
}
