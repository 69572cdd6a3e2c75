/*
 * One page of applied entries: the data list plus the current_page number Gson reads.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class AppliesList(
    @SerializedName("data")
    val data: List<AppliedDetailModel>,
    @SerializedName("current_page")
    val currentPage: Int
)
