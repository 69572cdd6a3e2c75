/*
 * Wraps the apply object, which holds the nullable id in ApplyResponseDetailModel.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ApplyResponseModel(
    @SerializedName("apply")
    val apply: ApplyResponseDetailModel
)
