/*
 * Holds one city as Gson reads it from JSON, with an optional nested state and the coordinates
 * kept as strings.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class City(
    @SerializedName("state")
    val state: State?,
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("state_id")
    val stateId: Int,
    @SerializedName("latitude")
    val lat: String,
    @SerializedName("longitude")
    val lng: String
)
