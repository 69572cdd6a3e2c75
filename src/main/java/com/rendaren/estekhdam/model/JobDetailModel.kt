/*
 * Holds the full record of a single job as Gson reads it from JSON, with each property bound by
 * @SerializedName to its JSON key rather than its Kotlin name, so allowApply is read from
 * allow_apply.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Property types must match the JSON. isFlagged and allowApply are read as numbers, while hasApply
 * expects a JSON boolean. Gson sets fields by reflection, so a key missing from the JSON can leave
 * even a non-nullable property such as title null at runtime.
 */
data class JobDetailModel(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title:String,
    @SerializedName("description") val description:String,
    @SerializedName("lat") val lat:String?,
    @SerializedName("lng") val lng:String?,
    @SerializedName("image") val image: String?,
    @SerializedName("isFlagged") val isFlagged: Int,
    @SerializedName("gender") val gender: String?,
    @SerializedName("soldiery") val soldiery: String?,
    @SerializedName("experience") val experience: String?,
    @SerializedName("degree") val degree: String?,
    @SerializedName("contract") val contract: List<String>?,
    @SerializedName("company") val company: Company?,
    @SerializedName("state") val state: State?,
    @SerializedName("skills") val skills: List<Skill>?,
    @SerializedName("category") val category: Category,
    @SerializedName("phone") val phone: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("whatsapp") val whatsapp: String?,
    @SerializedName("allow_apply") val allowApply: Int,
    @SerializedName("has_apply") val hasApply: Boolean,
    @SerializedName("city") val city: CityModel?,
    @SerializedName("insurance") val insurance: String,
    @SerializedName("job_url") val jobUrl:String,
    @SerializedName("short_url") val shortUrl:String,
    @SerializedName("salary") val salary:String?,
    @SerializedName("stateName") val stateName:String?,
    @SerializedName("resume_url") val resume_url: String?
)
