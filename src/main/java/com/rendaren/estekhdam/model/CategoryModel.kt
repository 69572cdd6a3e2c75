/*
 * Category entry with an id, a name that can be reassigned, and the parent_id key mapped to
 * parentId.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class CategoryModel (
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("parent_id")
    val parentId: Int
)
