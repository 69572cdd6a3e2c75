/*
 * Holds two resume flags, public and auto, which Gson maps from "public_resume" and "auto_resume".
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

data class ResumeSettingsModel(
    @SerializedName("public_resume")
    val publicResume: Boolean,
    @SerializedName("auto_resume")
    val autoResume: Boolean
)
