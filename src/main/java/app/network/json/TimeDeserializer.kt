/*
 * Gson adapter that turns a JSON time string into a TimeModel holding the parsed time, its display
 * form and the raw text. It puts in the current time when the input is missing, is not a
 * primitive, or fails to parse.
 */
package app.network.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Date
import app.util.DateFormatter
import ru.teldador.rusrad.network.models.TimeModel

object TimeDeserializer : JsonDeserializer<TimeModel> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): TimeModel {
        return if (json != null && json.isJsonPrimitive) {
            try {
                val rawTime = json.asString
                val parsedTime = DateFormatter.parseTime(rawTime)
                TimeModel(
                        parsedTime,
                        DateFormatter.displayTime(parsedTime),
                        rawTime
                )
            } catch (e: Exception) {
                // On failure the raw field is rebuilt from the current time instead of being kept
                // from the input.
                val nowDate = Date()
                TimeModel(
                        nowDate,
                        DateFormatter.displayTime(nowDate),
                        DateFormatter.rawTime(nowDate)
                )
            }
        } else {
            // Objects, arrays and missing elements also get the current time.
            val nowDate = Date()
            TimeModel(
                    nowDate,
                    DateFormatter.displayTime(nowDate),
                    DateFormatter.rawTime(nowDate)
            )
        }
    }
}
