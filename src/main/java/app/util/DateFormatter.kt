/*
 * Keeps one shared SimpleDateFormat per pattern, each held in an AtomicReference, and exposes them
 * as Date and String extension functions. DateFormatter forwards to those extensions, so both
 * paths read the same instances in the default time zone.
 */
package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicReference

/**
 * Month and weekday names from MMMM, EE and EEEE come out in Russian, while digit-only patterns
 * look the same in any locale.
 */
private val russianLocale = Locale("ru")

/**
 * Seconds are kept here, so a time of 14:05:30 formats as "14:05:30", while the display pattern
 * below gives "14:05".
 */
private val serverTimeFormat = AtomicReference(SimpleDateFormat("HH:mm:ss", russianLocale))

private val displayTimeFormat = AtomicReference(SimpleDateFormat("HH:mm", russianLocale))

private val serverDateTimeFormat =
    AtomicReference(SimpleDateFormat("yyyy-MM-dd HH:mm", russianLocale))

private val serverDateFormat = AtomicReference(SimpleDateFormat("yyyy-MM-dd", russianLocale))

private val displayDateFormat = AtomicReference(SimpleDateFormat("dd.MM.yy", russianLocale))

private val displayDateFullFormat = AtomicReference(SimpleDateFormat("dd MMMM yyyy", russianLocale))

private val displayDateWeekFormat = AtomicReference(SimpleDateFormat("EE dd", russianLocale))

private val displayDateWeekDayFormat = AtomicReference(SimpleDateFormat("EEEE", russianLocale))


fun Date.formatDisplayDate(): String = displayDateFormat.get().format(this)


fun Date.formatDisplayDateFull(): String = displayDateFullFormat.get().format(this)


fun Date.formatDisplayDateWeek(): String = displayDateWeekFormat.get().format(this)


fun Date.formatDisplayWeekDay(): String = displayDateWeekDayFormat.get().format(this)


fun Date.formatDisplayTime(): String = displayTimeFormat.get().format(this)


fun Date.formatServerDate(): String = serverDateFormat.get().format(this)


fun Date.formatServerDateTime(): String = serverDateTimeFormat.get().format(this)


fun Date.formatServerTime(): String = serverTimeFormat.get().format(this)


/**
 * Throws ParseException when the text does not start with a full date, hour and minutes; any
 * trailing text such as seconds is ignored.
 */
fun String.parseServerDateTime(): Date = serverDateTimeFormat.get().parse(this)


/**
 * Only time fields are read, so the returned Date carries the formatter's default day.
 */
fun String.parseServerTime(): Date = serverTimeFormat.get().parse(this)


/**
 * The same formats under the names the JSON deserializers and the schedule call.
 */
object DateFormatter {
    // Parsing and rawDate share the minute-level pattern, so rawDate output parses back with its
    // seconds lost.
    fun parseDate(raw: String): Date = raw.parseServerDateTime()
    fun displayDate(date: Date): String = date.formatDisplayDate()
    fun fullDate(date: Date): String = date.formatDisplayDateFull()
    fun rawDate(date: Date): String = date.formatServerDateTime()
    fun parseTime(raw: String): Date = raw.parseServerTime()
    fun displayTime(date: Date): String = date.formatDisplayTime()
    fun rawTime(date: Date): String = date.formatServerTime()
    fun formatDate(date: Date): String = date.formatDisplayDate()
    fun formatWeekDay(date: Date): String = date.formatDisplayWeekDay()
    fun formatLabel(date: Date): String = date.formatDisplayDateWeek()
}
