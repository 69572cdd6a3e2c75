/*
 * Wraps a single integer status mapped by Gson to the JSON key status.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class StatusModel(
    @SerializedName("status")
    val status: Int
)
