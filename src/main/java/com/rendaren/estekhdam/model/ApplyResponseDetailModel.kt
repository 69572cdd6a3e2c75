/*
 * Holds one id whose type is nullable, so a JSON null id fits it.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ApplyResponseDetailModel(
    @SerializedName("id")
    val id:Int?
)
