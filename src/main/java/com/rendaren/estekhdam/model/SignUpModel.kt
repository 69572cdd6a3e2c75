/*
 * Holds the sign-up fields; Kotlin callers must give a phone number and password, while province
 * and account type default to empty strings and policy defaults to false.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class SignUpModel(
    @SerializedName("phoneNumber")
    val phoneNumber: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("province")
    val province: String = "",
    @SerializedName("accountType")
    val accountType: String = "",
    @SerializedName("policy")
    val policy: Boolean = false
)
