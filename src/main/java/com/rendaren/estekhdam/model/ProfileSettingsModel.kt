/*
 * Wraps a user's settings object under the user_settings JSON key for Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ProfileSettingsModel(
    @SerializedName("user_settings")
    val userSettings: UserSettingsModel,
)
