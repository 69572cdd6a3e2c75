/*
 * Describes one applied entry: the JSON key job_id fills the property id, and the entry also
 * carries a status code, its status_text, a nested JobsDetailModel and a description.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AppliedDetailModel (
    @SerializedName("job_id")
    val id: Int,
    @SerializedName("status")
    val status: Int,
    @SerializedName("status_text")
    val statusText: String,
    @SerializedName("job")
    val job: JobsDetailModel,
    @SerializedName("description")
    val description: String
)
