/*
 * Holds a major's string id and name, mapped to JSON by Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class MajorModel (
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String

)
