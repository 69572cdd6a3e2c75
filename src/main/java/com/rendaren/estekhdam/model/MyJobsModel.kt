/*
 * Wraps the job page under the JSON key jobs for Gson mapping.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class MyJobsModel (
    @SerializedName("jobs")
    val jobs: MyJobsList
)
