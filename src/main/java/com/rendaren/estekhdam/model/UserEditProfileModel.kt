/*
 * Holds one JSON object that Gson deserializes by matching each @SerializedName key to a
 * constructor property, so renaming a Kotlin property keeps the wire key unchanged. Most
 * properties are either nested models, string lists, or string-to-string maps.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection rather than through this constructor, so a key absent from
 * the JSON leaves that non-null property holding null. The data class equals, hashCode and copy
 * cover all fifteen properties.
 */
data class UserEditProfileModel(
        @SerializedName("user")
        val user: UserModel,
        @SerializedName("profile")
        val profile: ProfileModel,
        @SerializedName("cities")
        val cities: List<City>,
        @SerializedName("majors")
        val majors: List<MajorModel>,
        @SerializedName("educations")
        val educations: List<String>,
        @SerializedName("experiences")
        val experiences: List<String>,
        @SerializedName("soldiery_list")
        val soldieryList: Map<String, String>,
        @SerializedName("month_list")
        val monthList: Map<String, String>,
        @SerializedName("day_list")
        val dayList: Map<String, String>,
        @SerializedName("categories")
        val categories: Map<String,List<CategoryModel>>,
        @SerializedName("skills")
        val skills: List<SkillModel>,
        @SerializedName("salary")
        val salary: Map<String, String>,
        @SerializedName("employ_status")
        val employStatus: Map<String, String>,
        @SerializedName("language_degrees")
        val languageDegrees: Map<String, String>,
        @SerializedName("years")
        val years: ArrayList<Int>
)
