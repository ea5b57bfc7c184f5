/*
 * Gson deserializer for EpisodeInfo. It sends a non-empty JSON object to a fresh Gson for normal
 * reflective parsing. Any other input is turned into an EpisodeInfo built from nine empty strings.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

@Keep
class EpisodeInfoDeserializer : JsonDeserializer<EpisodeInfo> {
    override fun deserialize(
        json: JsonElement,
        type: Type,
        context: JsonDeserializationContext
    ): EpisodeInfo {
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            val hasEntries = jsonObject.entrySet().isNotEmpty()
            if (hasEntries)
                // A plain Gson is used rather than context.deserialize, because where this
                // deserializer is registered for EpisodeInfo, that call would re-enter it.
                return Gson().fromJson(jsonObject, EpisodeInfo::class.java)
        }

        // Reached for {}, arrays and primitives, so a server that sends [] for missing info gets a
        // blank value instead of an error.
        return EpisodeInfo("", "", "", "", "", "", "", "", "")

    }
}
