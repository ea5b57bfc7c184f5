package com.evrevo.xtreamplayeranddownloader.database

import androidx.room.TypeConverter

import com.google.gson.Gson

/**
 * Stores an EPGProgram as JSON text in one column. A null value is
 * written as "null" and read back as null.
 */
object Converter5 {
    @TypeConverter
    fun from(value: EPGProgram?): String = Gson().toJson(value)

    @TypeConverter
    fun fromString(value: String?): EPGProgram? = Gson().fromJson(value, EPGProgram::class.java)
}
