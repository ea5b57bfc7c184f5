package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.TypeConverter

import com.google.gson.Gson

/**
 * Stores a MovieStream as JSON text in one column. A null value is
 * written as "null" and read back as null.
 */
object Converter2 {
    @TypeConverter
    fun from(value: MovieStream?): String = Gson().toJson(value)

    @TypeConverter
    fun fromString(value: String?): MovieStream? = Gson().fromJson(value, MovieStream::class.java)
}
