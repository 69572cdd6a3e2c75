/*
 * Holds a single skill by name, mapped from the JSON "name" field.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class Skill(
    @SerializedName("name")
    val name: String
)
