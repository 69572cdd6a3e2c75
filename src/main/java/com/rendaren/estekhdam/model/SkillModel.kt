/*
 * Holds a skill's numeric id and name, both mapped from JSON by Gson.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class SkillModel(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name :String
)
