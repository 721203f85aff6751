package util

import java.util.Date

/** Kotlin form of DateFormatter.formatDate in the device's time zone. */
fun format(date: Date, format: String): String? = DateFormatter.formatDate(date, format, null)
