/*
 * Reads the year, month and day fields of the given Calendar in its own time zone; getMonth gives
 * 0 for January and 11 for December.
 */
package com.xg.taoctside.util;

import java.util.Calendar;

/**
 * Date parts of a Calendar (month counted from 0, as DatePickerDialog wants it).
 */
public class DateUtils {
    public static int getYear(Calendar calendar) {
        return calendar.get(Calendar.YEAR);
    }

    public static int getMonth(Calendar calendar) {
        return calendar.get(Calendar.MONTH);
    }

    public static int getDay(Calendar calendar) {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
