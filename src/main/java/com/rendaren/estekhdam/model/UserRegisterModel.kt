/*
 * Holds sign-up data serialized by Gson, where phoneNumber goes out as mobile and categories as
 * good_jobs.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * is_employer defaults to 0 when a caller omits it.
 */
data class UserRegisterModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("mobile")
    val phoneNumber: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("city_id")
    val cityId: Int,
    @SerializedName("is_employer")
    val is_employer:Byte = 0,
    @SerializedName("good_jobs")
    val categories: ArrayList<String>?


)
