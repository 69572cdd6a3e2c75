/*
 * Wraps a JobsList found under the JSON object's jobs key.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class JobsModel (
    @SerializedName("jobs") val jobs: JobsList
)
