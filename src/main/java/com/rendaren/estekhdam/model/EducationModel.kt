/*
 * Holds one education entry read from JSON, with every value as a string, the major id included;
 * only the description may be null.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class EducationModel(
    @SerializedName("status")
    val status: String,
    @SerializedName("major_id")
    val majorId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("degree")
    val degree: String,
    @SerializedName("tendency")
    val tendency: String,
    @SerializedName("description")
    val description: String?
)
