/*
 * Crew member record mapped by Gson. Every field is a nullable string, so a key missing from the
 * JSON reads as null. The fields after the blank line describe the credit itself: its id,
 * department and job.
 */
package com.evrevo.xtreamplayeranddownloader.database

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class Crew(
    @SerializedName("adult") val adult: String?,
    @SerializedName("gender") val gender: String?,
    @SerializedName("id") val id: String?,
    @SerializedName("known_for_department") val known_for_department: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("original_name") val original_name: String?,
    @SerializedName("popularity") val popularity: String?,
    @SerializedName("profile_path") val profile_path: String?,

    @SerializedName("credit_id") val credit_id: String?,
    @SerializedName("department") val department: String?,
    @SerializedName("job") val job: String?
)
