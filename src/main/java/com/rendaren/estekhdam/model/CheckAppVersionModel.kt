/*
 * Version-check data: a float newVersion, a message, an update link and an integer forceUpdate,
 * each mapped from its snake_case JSON key.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class CheckAppVersionModel (
    @SerializedName("new_version")
    val newVersion: Float,
    @SerializedName("message")
    val message: String,
    @SerializedName("update_link")
    val updateLink: String,
    @SerializedName("force_update")
    val forceUpdate: Int
)
