/*
 * Holds one slider item from JSON; image, description, url and value are all nullable strings.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class SliderModel(
    @SerializedName("image")
    val image: String?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("value")
    val value: String?

)
