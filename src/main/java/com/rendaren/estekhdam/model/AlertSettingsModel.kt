/*
 * Groups four boolean alert preferences; each @SerializedName ties a camelCase property to its
 * snake_case JSON key, for example jobAppPush to job_app_push.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AlertSettingsModel(
    @SerializedName("job_email")
    val jobEmail: Boolean,
    @SerializedName("job_sms")
    val jobSms: Boolean,
    @SerializedName("job_app_push")
    val jobAppPush: Boolean,
    @SerializedName("auto_resume")
    val autoResume: Boolean
)
