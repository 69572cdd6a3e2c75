/*
 * Gson maps the JSON keys token, mobile, is_employer and id onto this model's properties.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class UserTokenModel (
    @SerializedName("token"      ) val token      : String,
    @SerializedName("mobile"     ) val mobile     : ArrayList<String>,
    @SerializedName("is_employer") val isEmployer : Int,
    @SerializedName("id"         ) val id         : Int
)
