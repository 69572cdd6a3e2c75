/*
 * Wraps one integer status value that Gson maps to the JSON key status.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AddToFavouriteModel(
    @SerializedName("status")
    val status: Int
)
