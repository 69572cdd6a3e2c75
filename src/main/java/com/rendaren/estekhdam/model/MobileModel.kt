/*
 * Wraps a single username string that Gson maps to the JSON key username.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class MobileModel (
    @SerializedName("username")
    val username: String
)
