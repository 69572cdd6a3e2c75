/*
 * Holds one language entry, a name and a degree string, mapped to JSON by Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class LanguageModel (
    @SerializedName("name")
    val name: String,
    @SerializedName("degree")
    val degree: String
)
