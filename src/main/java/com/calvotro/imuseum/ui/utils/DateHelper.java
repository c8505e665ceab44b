/*
 * Compares calendar days and supplies localized short weekday names, working on copies so that
 * callers' Calendars are never changed.
 */
package com.calvotro.imuseum.ui.utils;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DateHelper {

    /**
     * Whole calendar days from `from` to `to` (negative when `to` is earlier); times of day are
     * ignored.
     */
    public static long getDateOffset(Calendar to, Calendar from) {
        Calendar toStart = dayStart(to);
        Calendar fromStart = dayStart(from);
        // Adding each side's DST offset cancels daylight-saving shifts: from midnight before a
        // spring-forward day to midnight after it, the millis differ by 23 h, and the offsets
        // 3,600,000 and 0 bring that to 24 h, so the result is 1.
        long diff = toStart.getTimeInMillis() + toStart.get(Calendar.DST_OFFSET) - fromStart.getTimeInMillis() - fromStart.get(Calendar.DST_OFFSET);
        // Rounding absorbs any remaining fraction of a day.
        return Math.round(diff / (24d * 60 * 60 * 1000));
    }

    /**
     * Short weekday names, indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
     */
    public static String[] getShortWeekdays() {
        return DateFormatSymbols.getInstance().getShortWeekdays();
    }

    private static Calendar dayStart(Calendar calendar) {
        // The clone keeps the caller's Calendar unchanged.
        Calendar c = (Calendar) calendar.clone();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
