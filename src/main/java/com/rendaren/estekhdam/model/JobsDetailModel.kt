/*
 * Holds the short form of a job used in listings, with fewer fields than JobDetailModel and Gson
 * binding each property to its JSON key.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class JobsDetailModel (
    @SerializedName("id") val id:Int,
    @SerializedName("title") val title:String,
    @SerializedName("image") val image:String?,
    @SerializedName("category") val category:Category?,
    @SerializedName("city") val city:City?,
    @SerializedName("special") val special:Int,
    @SerializedName("salary") val salary:String?,
    @SerializedName("contract") val contract:List<String>?,
    @SerializedName("status") val status:Int
)
