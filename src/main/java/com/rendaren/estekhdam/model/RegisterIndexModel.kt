/*
 * Maps the JSON "categories" object, keyed by string, to category lists, and maps "cities" to a
 * list of cities.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class RegisterIndexModel(
    @SerializedName("categories")
    val categories: Map<String, ArrayList<CategoryModel>>,
    @SerializedName("cities")
    val cities: ArrayList<City>
)
