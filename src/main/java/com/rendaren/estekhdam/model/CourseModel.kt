/*
 * Holds one course read from JSON as strings; only the description may be null.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class CourseModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("owner")
    val owner: String,
    @SerializedName("description")
    val description: String?
)
