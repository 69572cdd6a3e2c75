/*
 * Pairs a recovery code with a username, read by Gson from the recovery_code and username keys.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class RecoveryCodeModel(
    @SerializedName("recovery_code")
    val recoveryCode: String,
    @SerializedName("username")
    val username: String,
)
