/*
 * Holds a user profile as Gson reads it from or writes it to JSON. Each property is bound to the
 * snake_case key in its @SerializedName, so renaming a Kotlin property leaves the JSON unchanged.
 * Plain details sit beside nested lists of education, experience, language, course, skill and
 * portfolio models, plus major and city objects and lat/lng coordinates.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Most properties are nullable so the JSON may omit them. skills, employmentStatus, goodJobs and
 * about are declared non-null, but Gson fills fields by reflection, so a missing key can still
 * leave them null, or zero for employmentStatus.
 */
data class ProfileModel(
    @SerializedName("name")
    val name: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("phone")
    val phone: String?,
    @SerializedName("whatsapp")
    val whatsapp: String?,
    @SerializedName("birth_year")
    val birthYear: Int?,
    @SerializedName("is_married")
    val isMarried: String?,
    @SerializedName("soldiery")
    val soldiery: String?,
    @SerializedName("work_experience")
    val workExperience: String?,
    @SerializedName("degree")
    val degree: String?,
    @SerializedName("gender")
    val gender: String?,
    @SerializedName("educations")
    val educations: List<EducationModel>?,
    @SerializedName("experiences")
    val experiences: List<ExperienceModel>?,
    @SerializedName("languages")
    val languages: List<LanguageModel>?,
    @SerializedName("courses")
    val courses: List<CourseModel>?,
    @SerializedName("major")
    val major: MajorModel?,
    @SerializedName("city")
    val city: City?,
    @SerializedName("lng")
    val lng: Float?,
    @SerializedName("lat")
    val lat: Float?,
    @SerializedName("skills")
    val skills: ArrayList<SkillModel>,
    @SerializedName("avatar")
    val avatar: String?,
    @SerializedName("salary")
    val salary: Int?,
    @SerializedName("employment_status")
    val employmentStatus: Int,
    @SerializedName("good_jobs")
    val goodJobs: List<String>,
    @SerializedName("about")
    val about: String,
    @SerializedName("resume_url")
    val resumeUrl: String?,
    @SerializedName("resume")
    val resume: String?,
    @SerializedName("specialization")
    val specialization: String?,
    @SerializedName("portfolio")
    val portfolio: List<SampleModel>?,
    @SerializedName("birth_month")
    val birthMonth: Int?,
    @SerializedName("birth_day")
    val birthDay: Int?,
    @SerializedName("contracts")
    val contracts: List<Int>?
)
