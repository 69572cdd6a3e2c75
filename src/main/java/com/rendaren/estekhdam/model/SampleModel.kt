/*
 * Holds one sample entry mapped by Gson; title, year and side are declared non-null, while
 * description and url are nullable.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class SampleModel(
    @SerializedName("title")
    val title: String,
    @SerializedName("year")
    val year: String,
    @SerializedName("side")
    val side: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?
)
