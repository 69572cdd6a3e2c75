/*
 * Holds one integer that Gson reads from the JSON key named code.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class RecoveryModel(
    @SerializedName("code")
    val code: Int,
)
