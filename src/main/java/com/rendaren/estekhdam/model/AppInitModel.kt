/*
 * Holds one change_store string; its type is nullable, so a JSON null fits it.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AppInitModel(
    @SerializedName("change_store")
    val change_store: String?
)
