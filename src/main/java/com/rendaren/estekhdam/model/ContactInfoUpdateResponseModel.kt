/*
 * Maps the JSON email and phone lists; either list may be null.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ContactInfoUpdateResponseModel(
    @SerializedName("email")
    val email: List<String>?,
    @SerializedName("phone")
    val mobile: List<String>?
)
