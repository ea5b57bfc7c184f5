/*
 * Parses series JSON with seasons, series info and episode lists keyed by string into a
 * ModelSeriesInfo. If parsing throws, it falls back one step at a time.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.HashMap

@Keep
data class ModelSeriesInfo (
    @SerializedName("seasons")
    var seasons : ArrayList<Season> = ArrayList(),
    @SerializedName("info")
    var info : SeriesInfo? = SeriesInfo(),
    @SerializedName("episodes")
    val episodes : HashMap<String, List<Episode>>?
) {
    companion object{
        fun fromJson (json : String) : ModelSeriesInfo{
            try {
                // The first attempt registers the episode-info adapter factory and deserializer,
                // so EpisodeInfo values are read through them.
                val gson = GsonBuilder()
                    .registerTypeAdapterFactory(EpisodeInfoAdapterFactory())
                    .registerTypeAdapter(EpisodeInfo::class.java, EpisodeInfoDeserializer())
                    .create()
                return gson.fromJson(json, ModelSeriesInfo::class.java)
            } catch (e : Throwable){
                try {
                    // If that throws, a plain Gson tries again. If that also throws, the result
                    // has an empty season list and null info and episodes.
                    return GsonBuilder().create().fromJson(json, ModelSeriesInfo::class.java)
                }catch (e : Throwable){
                    return ModelSeriesInfo(arrayListOf(), null, null)
                }
            }
        }
    }
}
