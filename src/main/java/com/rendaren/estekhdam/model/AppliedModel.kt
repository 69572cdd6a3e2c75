/*
 * Wraps the applies object, a paged AppliesList, as the top-level Gson shape.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AppliedModel(
    @SerializedName("applies")
    val applies: AppliesList
)
