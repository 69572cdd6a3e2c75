/*
 * Holds a named state with a numeric id, mapped from JSON by Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class State(
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Int
)
