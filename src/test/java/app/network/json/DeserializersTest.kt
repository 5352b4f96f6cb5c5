/*
 * Checks the Gson deserializers for server dates and times. A well-formed string yields its raw
 * text plus short and long display forms, and an unparseable one falls back to the current moment
 * instead of throwing. The Gson instance registers both deserializers, so fromJson on a quoted
 * string goes through them.
 */
package app.network.json

import com.google.gson.GsonBuilder
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.teldador.rusrad.network.models.DateModel
import ru.teldador.rusrad.network.models.TimeModel

class DeserializersTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(DateModel::class.java, DateDeserializer)
        .registerTypeAdapter(TimeModel::class.java, TimeDeserializer)
        .create()

    @Test
    fun serverDateIsParsedAndFormatted() {
        val date = gson.fromJson("\"2026-12-13 10:15:00\"", DateModel::class.java)

        assertEquals("13.12.26", date.formatted)
        assertEquals("13 декабря 2026", date.formattedFull)
        assertEquals("2026-12-13 10:15:00", date.raw)
    }

    @Test
    fun badDateFallsBackToNowInsteadOfFailing() {
        val date = gson.fromJson("\"not a date\"", DateModel::class.java)

        // Only the year is compared, since the test cannot know the exact moment the fallback
        // took.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().apply { time = date.value }.get(Calendar.YEAR))
    }

    @Test
    fun serverTimeIsShownWithoutSecondsAndBadTimeFallsBackToNow() {
        assertEquals("14:05", gson.fromJson("\"14:05:09\"", TimeModel::class.java).formatted)

        val fallback = gson.fromJson("\"soon\"", TimeModel::class.java)
        // The fallback's raw text must begin with its formatted hours and minutes, so its first
        // five characters, as in 14:05, equal formatted.
        assertEquals(fallback.raw.substring(0, 5), fallback.formatted)
    }
}
