/*
 * Holds one page of job entries with its page number and the total count.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class MyJobsList (
    @SerializedName("data")
    val data: List<MyJobsDetailModel>,
    @SerializedName("current_page")
    val currentPage: Int,
    @SerializedName("total")
    val total: Int
)
