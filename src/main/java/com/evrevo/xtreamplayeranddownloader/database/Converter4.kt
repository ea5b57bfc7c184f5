package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.TypeConverter

import com.google.gson.Gson

/**
 * Stores a Playlist as JSON text in one column. A null value is
 * written as "null" and read back as null.
 */
object Converter4 {
    @TypeConverter
    fun from(value: Playlist?): String = Gson().toJson(value)

    @TypeConverter
    fun fromString(value: String?): Playlist? = Gson().fromJson(value, Playlist::class.java)
}
