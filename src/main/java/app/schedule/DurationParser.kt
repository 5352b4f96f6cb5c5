/*
 * Converts an H:M:S.fraction string into whole seconds and ignores the fraction.
 */
package app.schedule

import java.util.regex.Matcher
import java.util.regex.Pattern

object DurationParser {
    private val TIME_PATTERN: Pattern = Pattern.compile("(\\d+):(\\d+):(\\d+).(\\d+)")

    fun parseDurationSeconds(period: String): Long {
        // Input that does not match in full returns Long.MAX_VALUE; for example, "01:02:03.5"
        // gives 3600+120+3 = 3723.
        var secs = Long.MAX_VALUE
        val matcher: Matcher = TIME_PATTERN.matcher(period)
        if (matcher.matches()) {
            var t: Long = 0
            t += matcher.group(1).toLong() * 3600 // hours
            t += matcher.group(2).toLong() * 60 // min
            t += matcher.group(3).toLong() // sec
            secs = t
        }
        return secs
    }
}
