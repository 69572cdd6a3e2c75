/*
 * Carries the username and password, serialized by Gson under the same JSON keys.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class UserLoginModel(
    @SerializedName("username")
    val username: String,
    @SerializedName("password")
    val password: String

)
