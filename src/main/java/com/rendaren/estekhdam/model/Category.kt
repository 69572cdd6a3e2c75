/*
 * Minimal shape that holds only a name string from the JSON key name.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("name")
    val name: String
)
