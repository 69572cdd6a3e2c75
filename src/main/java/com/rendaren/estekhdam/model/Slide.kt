/*
 * Holds one Int image value; unlike the other models here, it has no @SerializedName names.
 */
package com.rendaren.estekhdam.model

data class Slide(
    val image: Int
)
