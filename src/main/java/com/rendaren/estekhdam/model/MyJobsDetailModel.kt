/*
 * Describes one job entry in a paged list, read from JSON by Gson; MyJobsList holds a list of
 * these.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * The property expire_at maps to the JSON key expired_at, and the nullable strings accept a
 * missing or null value.
 */
data class MyJobsDetailModel (
    @SerializedName("id")
    val id: Int,
    @SerializedName("title")
    val title: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("expired_at")
    val expire_at: String?,
    @SerializedName("reject_message")
    val reject_message: String?,
    @SerializedName("applies_count")
    val applies_count: Int,
    @SerializedName("special")
    val special: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_label")
    val status_label: String?
)
