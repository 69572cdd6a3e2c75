/*
 * Wraps one JobDetailModel found under the JSON object's job key.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class JobModel (
    @SerializedName("job") val job: JobDetailModel
)
