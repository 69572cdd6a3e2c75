/*
 * Maps the JSON keys id and name onto an immutable Gson record.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class StateModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String
)
