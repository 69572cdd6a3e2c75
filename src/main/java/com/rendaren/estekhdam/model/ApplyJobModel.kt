/*
 * Carries a single job id, mapped to the JSON key job_id.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ApplyJobModel(
    @SerializedName("job_id")
    val jobId: Int
)
