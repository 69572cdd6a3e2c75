/*
 * Gson-mapped pair of a user's email and mobile number, both declared non-null.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class UserModel(
    @SerializedName("email")
    val email: String,
    @SerializedName("mobile")
    val mobile: String
)
