/*
 * Tells whether a date falls on the current day.
 */
package com.dortefen.car.utils;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar now = Calendar.getInstance();
        // Year and day of year are compared in the default time zone.
        return day.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
