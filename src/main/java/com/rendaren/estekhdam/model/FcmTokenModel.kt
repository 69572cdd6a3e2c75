/*
 * Wraps a single token string under the JSON key fcm_token.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class FcmTokenModel(
    @SerializedName("fcm_token")
    val fcmToken: String
)
