/*
 * Turns a JSON number of epoch seconds into a Date by scaling to milliseconds. For example, 90
 * becomes Date(90000).
 */
package util

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer
import java.util.Date

/** Reads a Date written as seconds since the epoch (the API's news "datetime"). */
class DateDeserializer : JsonDeserializer<Date>() {
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext): Date = Date(p.longValue * 1000L)
}
