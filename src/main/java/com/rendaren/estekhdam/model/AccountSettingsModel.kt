/*
 * Holds two integer account values that Gson maps to the JSON keys job_seeker and mobile_verify.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AccountSettingsModel(
    @SerializedName("job_seeker")
    val job_seeker: Int,
    @SerializedName("mobile_verify")
    val mobile_verify:Int
)
