/*
 * Holds a city's id, name and coordinates from JSON, with the id kept as a string.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class CityModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("latitude")
    val lat: String,
    @SerializedName("longitude")
    val lng: String
)
