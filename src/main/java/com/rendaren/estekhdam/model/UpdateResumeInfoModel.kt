/*
 * Collects resume sections, each an optional list of its own model type, for Gson to map.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * Gson omits a null section from its output by default but writes an empty list as [].
 */
data class UpdateResumeInfoModel(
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
)
