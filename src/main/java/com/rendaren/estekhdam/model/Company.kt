/*
 * Holds a company's name, read by Gson from the JSON key name.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class Company(
    @SerializedName("name")
    val name: String
)
