/*
 * Carries a recovery code, a new password and its confirmation as JSON fields.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * The property mobile is written under the JSON key username.
 */
data class NewPasswordModel (
    @SerializedName("recovery_code")
    val recoveryCode: String,
    @SerializedName("username")
    val mobile: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("password_confirmation")
    val passwordConfirmation: String
)
