/*
 * Bundles basic profile fields for Gson to map to and from JSON under snake_case keys such as
 * birth_year and major_id.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Only name, gender and isMarried are non-null, and isMarried is an Int rather than a Boolean;
 * Gson leaves the nullable fields out of its output by default when they are null.
 */
data class UpdateBasicInfoModel(
    @SerializedName("name")
    val name: String,
    @SerializedName("birth_year")
    val birthYear: Int?,
    @SerializedName("gender")
    val gender: Int,
    @SerializedName("is_married")
    val isMarried: Int,
    @SerializedName("major_id")
    val majorId: Int?,
    @SerializedName("degree")
    val degree: Int?,
    @SerializedName("soldiery")
    val soldiery: Int?,
    @SerializedName("work_experience")
    val workExperience: Int?,
    @SerializedName("specialization")
    val specialization: String?,
    @SerializedName("birth_month")
    val birthMonth: Int?,
    @SerializedName("birth_day")
    val birthDay: Int?,
)
