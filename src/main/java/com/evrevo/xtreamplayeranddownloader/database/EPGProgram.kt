package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room row for one EPG program. An id of 0 lets Room generate the key on insert.
 */
@Keep
@Entity(tableName = "epg_programs")
data class EPGProgram(
    @PrimaryKey(autoGenerate = true) val id: Int,
    @ColumnInfo(name = "channel_id") val channeId: Long,
    @ColumnInfo(name = "channel_id_original") val channeIdOriginal: String,
    val title: String,
    var start: Long,
    var stop: Long,
    val description: String
)
