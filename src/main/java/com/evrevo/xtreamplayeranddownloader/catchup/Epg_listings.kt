/*
 * Gson model of one EPG listing. Each field maps a JSON key through @SerializedName on the backing
 * field and is nullable, so an absent key leaves null. start and both timestamps are var, and
 * toBeSubtracted has no @SerializedName. @Keep keeps the class and its field names for reflection
 * under code shrinking.
 */
package com.evrevo.xtreamplayeranddownloader.catchup

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Epg_listings(

	@field:SerializedName("id")
	val id: Int?,

	@field:SerializedName("epg_id")
	val epg_id: Int?,

	@field:SerializedName("title")
	val title: String?,

	@field:SerializedName("lang")
	val lang: String?,

	@field:SerializedName("start")
	var start: String?,

	@field:SerializedName("end")
	val end: String?,

	@field:SerializedName("description")
	val description: String?,

	@field:SerializedName("channel_id")
	val channel_id: String?,

	@field:SerializedName("start_timestamp")
	var start_timestamp: Long?,

	@field:SerializedName("stop_timestamp")
	var stop_timestamp: Long?,

	@field:SerializedName("now_playing")
	val now_playing: Int?,

	@field:SerializedName("has_archive")
	val has_archive: Int?,

	var toBeSubtracted: Int?
)
