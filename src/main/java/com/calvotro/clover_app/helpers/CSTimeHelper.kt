/*
 * Extension conversions between java.time dates and Calendar. Conversions into Calendar use either
 * the system default zone or GMT, and LocalDate values are taken at the start of that day.
 * Conversions back always read in the system default zone.
 */
package com.calvotro.clover_app.helpers

import android.annotation.TargetApi
import android.os.Build
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.GregorianCalendar

object CSTimeHelper {

    @TargetApi(Build.VERSION_CODES.O)
    fun LocalDateTime.toCalendar(): Calendar = GregorianCalendar.from(atZone(ZoneId.systemDefault()))!!

    @TargetApi(Build.VERSION_CODES.O)
    fun LocalDateTime.toGMTCalendar(): Calendar = GregorianCalendar.from(atZone(ZoneId.of("GMT")))!!

    /**
     * Reading a GMT calendar back shifts it by the default offset, so 12:00 GMT gives 14:00 in a
     * UTC+2 zone.
     */
    fun Calendar.toLocalDate(): LocalDate = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault()).toLocalDate()

    fun Calendar.toLocalDateTime(): LocalDateTime = LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault())

    @TargetApi(Build.VERSION_CODES.O)
    fun LocalDate.toCalendar(): Calendar = GregorianCalendar.from(atStartOfDay(ZoneId.systemDefault()))!!

    @TargetApi(Build.VERSION_CODES.O)
    fun LocalDate.toGMTCalendar(): Calendar = GregorianCalendar.from(atStartOfDay(ZoneId.of("GMT")))!!
}
