/*
 * Holds one work experience entry read from JSON, with the years kept as strings; the end year and
 * the description may be null.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ExperienceModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("from_year")
    val fromYear: String,
    @SerializedName("to_year")
    val toYear: String?,
    @SerializedName("degree")
    val degree: String,
    @SerializedName("employment_status")
    val employmentStatus: String,
    @SerializedName("description")
    val description: String?
)
