/*
 * Groups a phone number, optional messaging and email contacts, a location and a city id for Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Only phone and cityId are required; lng and lat are separately nullable, so either one may be
 * absent.
 */
data class UpdateContactInfoModel(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("whatsapp")
    val whatsapp: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("lng")
    val lng: Double?,
    @SerializedName("lat")
    val lat: Double?,
    @SerializedName("city_id")
    val cityId: Int
)
