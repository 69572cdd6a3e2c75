/*
 * Carries a single name string that Gson maps to the JSON key name.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class NameModel (
    @SerializedName("name")
    val name: String
)
