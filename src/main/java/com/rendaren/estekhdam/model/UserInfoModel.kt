/*
 * Holds a user's profile as parsed by Gson. It covers personal details, lists of education,
 * experience, language, course and portfolio entries, and major, state and city objects. The
 * @SerializedName keys fix the JSON names, so Kotlin property names can change but the keys must
 * still match the JSON.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * The birth date arrives as three separate ints, and resume reads the resume_url key. Under Gson's
 * default reflective construction, a missing key leaves a Kotlin-non-null field at false, 0 or
 * null instead of failing.
 */
data class UserInfoModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("birth_year")
    val birthYear: Int?,
    @SerializedName("public_resume")
    val public_resume:Int?,
    @SerializedName("is_married")
    val isMarried: String?,
    @SerializedName("degree")
    val degree: String?,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("resume_url")
    val resume: String?,
    @SerializedName("educations")
    val educations: List<EducationModel>?,
    @SerializedName("experiences")
    val experiences: List<ExperienceModel>?,
    @SerializedName("languages")
    val languages: List<LanguageModel>?,
    @SerializedName("courses")
    val courses: List<CourseModel>?,
    @SerializedName("portfolio")
    val portfolio: List<SampleModel>?,
    @SerializedName("major")
    val major: MajorModel?,
    @SerializedName("state")
    val state: StateModel?,
    @SerializedName("city")
    val city: CityModel?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("isResumeComplete")
    val isResumeComplete: Boolean,
    @SerializedName("specialization")
    val specialization: String?,
    @SerializedName("birth_month")
    val birthMonth: Int?,
    @SerializedName("birth_day")
    val birthDay: Int?,
    @SerializedName("percent_of_complete")
    val percent_of_complete:Int,
    @SerializedName("good_jobs")
    val good_jobs:List<Int>,
    @SerializedName("user_skills")
    val user_skills:List<Int>,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("city_id")
    val city_id: Int
)
