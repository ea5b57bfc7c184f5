package app.refresh

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.regex.Pattern

class IntegerTypeAdapter : TypeAdapter<Int>() {
    override fun write(out: JsonWriter?, value: Int?) {
        if (value == null) {
            out?.nullValue()
        } else {
            out?.value(value.toInt())
        }
    }

    /**
     * Empty, non-numeric or out-of-range values read as 0 instead of failing the whole parse. For
     * example, "12a" or "99999999999" gives 0.
     */
    override fun read(reader: JsonReader?): Int {
        try {
            // Try to parse the value as an integer
            val str: String? = reader?.nextString()
            if (str == null || str.isEmpty() || !Pattern.compile("-?\\d+").matcher(str).matches()) return 0
            return str.toInt()
        } catch (e: NumberFormatException) {
            // If parsing fails, return 0 as a default value
            return 0
        }
    }
}
