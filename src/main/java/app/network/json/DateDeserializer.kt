/*
 * Gson adapter for DateModel fields that puts in the current time when the input is missing or
 * cannot be parsed.
 */
package app.network.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date
import app.util.DateFormatter
import ru.teldador.rusrad.network.models.DateModel

/**
 * Turns a JSON date string into a DateModel holding the parsed date, display and full forms, and
 * raw text.
 */
object DateDeserializer : JsonDeserializer<DateModel> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DateModel {
        return if (json != null && json.isJsonPrimitive) {
            // Any exception from reading or parsing the string, or from formatting the result,
            // lands in the fallback below.
            try {
                val rawDate = json.asString
                val parsedDate = DateFormatter.parseDate(rawDate)
                DateModel(
                        parsedDate,
                        DateFormatter.displayDate(parsedDate),
                        DateFormatter.fullDate(parsedDate),
                        rawDate)
            } catch (e: Exception) {
                // In the fallback the raw text is generated from the current time, so the original
                // string is lost.
                val nowDate = Date()
                DateModel(
                        nowDate,
                        DateFormatter.displayDate(nowDate),
                        DateFormatter.fullDate(nowDate),
                        DateFormatter.rawDate(nowDate)
                )
            }
        } else {
            // A missing element, or a non-primitive such as an object or array, takes the same
            // fallback as a parse failure.
            val nowDate = Date()
            DateModel(
                    nowDate,
                    DateFormatter.displayDate(nowDate),
                    DateFormatter.fullDate(nowDate),
                    DateFormatter.rawDate(nowDate)
            )
        }
    }
}
