/*
 * Turns a year and week number into the dates that bound that week, and a date into its week
 * number, for a chosen first weekday. WeekFields is used with a minimum of one day, so the week
 * holding 1 January is week 1. The Calendar-int overloads map Calendar weekday constants to
 * DayOfWeek, delegate to the LocalDate versions, and convert results with CSTimeHelper's
 * toGMTCalendar. Bounds are clipped to the requested year.
 */
package com.calvotro.clover_app.helpers

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import java.time.temporal.WeekFields
import java.util.Calendar

object CSWeekHelper {

    @JvmStatic
    fun getCalendarFirstDayOfWeek(year: Int, week: Int, firstDayOfWeek: Int): Calendar {
        val dateFirstDayOfWeek = getDateFirstDayOfWeek(year, week, getJava8DayOfWeek(firstDayOfWeek))
        return with(CSTimeHelper) { dateFirstDayOfWeek.toGMTCalendar() }
    }

    @JvmStatic
    fun getCalendarLastDayOfWeek(year: Int, week: Int, firstDayOfWeek: Int): Calendar {
        val dateLastDayOfWeek = getDateLastDayOfWeek(year, week, getJava8DayOfWeek(firstDayOfWeek))
        return with(CSTimeHelper) { dateLastDayOfWeek.toGMTCalendar() }
    }

    @JvmStatic
    fun getDateFirstDayOfWeek(year: Int, week: Int, firstDayOfWeek: DayOfWeek): LocalDate {
        // Out-of-range weeks are clamped into 1..weeks-in-year, so week 0 gives week 1 and a
        // too-large week gives the last week.
        val finalWeek = week.coerceAtMost(getWeeksCountOfYear(year, firstDayOfWeek)).coerceAtLeast(1)
        // Week 1 may begin in the previous year, so 1 January is returned to keep the start inside
        // the requested year.
        if (finalWeek == 1) {
            return LocalDate.of(year, 1, 1)
        }
        val weekFields = WeekFields.of(firstDayOfWeek, 1) // minimal num of day of 1st week =1
        // Today's date is only a starting point: setting week-of-year keeps the weekday, and
        // day-of-week 1 then moves to the week's first day.
        return LocalDate.now()
            .withYear(year)
            .with(weekFields.weekOfYear(), finalWeek.toLong())
            .with(weekFields.dayOfWeek(), 1) // first day of week
    }

    @JvmStatic
    fun getDateLastDayOfWeek(year: Int, week: Int, firstDayOfWeek: DayOfWeek): LocalDate {
        val weeksCount = getWeeksCountOfYear(year, firstDayOfWeek)
        val finalWeek = week.coerceAtMost(weeksCount).coerceAtLeast(1)
        // The last week may run into the next year, so its end is cut to 31 December.
        if (finalWeek == weeksCount) {
            return LocalDate.of(year, 12, 31)
        }
        val weekFields = WeekFields.of(firstDayOfWeek, 1) // minimal num of day of 1st week =1
        return LocalDate.now()
            .withYear(year)
            .with(weekFields.weekOfYear(), finalWeek.toLong())
            .with(weekFields.dayOfWeek(), 7) // last day of week
    }

    private fun getJava8DayOfWeek(firstDayOfWeek: Int): DayOfWeek {
        // Calendar.SUNDAY and any value outside the Calendar weekday constants fall to the else
        // branch and give SUNDAY.
        return when(firstDayOfWeek) {
            Calendar.MONDAY -> DayOfWeek.MONDAY
            Calendar.TUESDAY -> DayOfWeek.TUESDAY
            Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
            Calendar.THURSDAY -> DayOfWeek.THURSDAY
            Calendar.FRIDAY -> DayOfWeek.FRIDAY
            Calendar.SATURDAY -> DayOfWeek.SATURDAY
            else -> DayOfWeek.SUNDAY
        }
    }

    @JvmStatic
    fun getWeekNumber(calendar: Calendar, firstDayOfWeek: Int): Int {
        return getWeekNumber(calendarToLocalDate(calendar), getJava8DayOfWeek(firstDayOfWeek))
    }

    @JvmStatic
    fun getWeeksCountOfYear(year: Int, firstDayOfWeek: Int): Int {
        return getWeeksCountOfYear(year, getJava8DayOfWeek(firstDayOfWeek))
    }

    @JvmStatic
    fun getWeekNumber(date: LocalDate, firstDayOfWeek: DayOfWeek): Int {
        val weekFields = WeekFields.of(firstDayOfWeek, 1)
        return date.get(weekFields.weekOfYear())
    }

    @JvmStatic
    fun getWeeksCountOfYear(year: Int, firstDayOfWeek: DayOfWeek): Int {
        // The week number of 31 December is the count. For example, a leap year whose 1 January is
        // the last weekday has a one-day week 1, then 52 full weeks, then one more day, which
        // gives 54.
        return getWeekNumber(LocalDate.of(year, Month.DECEMBER, 31), firstDayOfWeek)
    }

    private fun calendarToLocalDate(calendar: Calendar): LocalDate {
        // The date is taken in the calendar's own time zone, so it matches the calendar's fields.
        return LocalDateTime.ofInstant(calendar.toInstant(), calendar.timeZone.toZoneId()).toLocalDate()
    }

}
