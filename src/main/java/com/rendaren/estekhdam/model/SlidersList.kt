/*
 * Wraps the JSON "sliders" array as a list of slider items.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class SlidersList(
    @SerializedName("sliders")
    val sliders:List<SliderModel>
)
