/*
 * Gson fills this settings model from JSON, matching each key named in @SerializedName to its
 * property, including a nested CityModel and a list of strings.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all eight properties.
 */
data class UserSettingsModel (
    @SerializedName("resume_link"  ) val resumeLink  : String,
    @SerializedName("public_resume") val publicResume: Boolean,
    @SerializedName("job_email"    ) val jobEmail    : Boolean,
    @SerializedName("auto_resume"  ) val autoResume  : Boolean,
    @SerializedName("job_sms"      ) val jobSms      : Boolean,
    @SerializedName("job_app_push" ) val jobAppPush  : Boolean,
    @SerializedName("city"         ) val city        : CityModel,
    @SerializedName("good_jobs"    ) val goodJobs    : ArrayList<String>
)
