/*
 * Turns a Date back into whole epoch seconds. Integer division drops the milliseconds, so 90999 ms
 * is written as 90 and reads back as 90000.
 */
package util

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializerProvider
import java.util.Date

/** Writes a Date as seconds since the epoch, the form DateDeserializer reads. */
class DateSerializer : JsonSerializer<Date>() {
    override fun serialize(value: Date, gen: JsonGenerator, serializers: SerializerProvider) =
        gen.writeNumber(value.time / 1000L)
}
