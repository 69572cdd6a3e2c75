/*
 * Holds job preferences for Gson: wanted jobs, salary, employment status, an about text, skills
 * and contract ids.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * The Kotlin name employment_status does not matter for JSON, because each SerializedName
 * annotation sets the key.
 */
data class UpdateJobPreferenceInfoModel(
    @SerializedName("good_jobs")
    val goodJobs: ArrayList<String>?,
    @SerializedName("salary")
    val salary: Int?,
    @SerializedName("employment_status")
    val employment_status: Int?,
    @SerializedName("about")
    val about: String?,
    @SerializedName("skills")
    val skills: ArrayList<String>?,
    @SerializedName("contracts")
    val contracts: ArrayList<Int>?
)
