package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.TypeConverter

import com.google.gson.Gson

/**
 * Stores a LiveTvStream as JSON text in one column. A null value is
 * written as "null" and read back as null.
 */
object Converter1 {
    @TypeConverter
    fun from(value: LiveTvStream?): String = Gson().toJson(value)

    @TypeConverter
    fun fromString(value: String?): LiveTvStream? = Gson().fromJson(value, LiveTvStream::class.java)
}
