/*
 * Carries one JSON "message" string, mapped by Gson under that key.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ReportModel(
    @SerializedName("message")
    val message: String
)
