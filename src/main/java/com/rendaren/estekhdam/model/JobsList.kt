/*
 * One page of JobsDetailModel entries, read together with the JSON's current_page and total.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class JobsList(
    @SerializedName("data") val data: List<JobsDetailModel>,
    @SerializedName("current_page") val currentPage:Int,
    @SerializedName("total") val total:Int
)
