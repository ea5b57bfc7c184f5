package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.TypeConverter

import com.google.gson.Gson

/**
 * Stores a SeriesStream as JSON text in one column. A null value is
 * written as "null" and read back as null.
 */
object Converter3 {
    @TypeConverter
    fun from(value: SeriesStream?): String = Gson().toJson(value)

    @TypeConverter
    fun fromString(value: String?): SeriesStream? = Gson().fromJson(value, SeriesStream::class.java)
}
