/*
 * Generic reply envelope holding an integer status, a text message and a payload whose type T the
 * caller chooses.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ServerResponseModel<T>(
    @SerializedName("status")
    val status: Int,
    @SerializedName("data")
    val data: T,
    @SerializedName("message")
    val message: String
)
