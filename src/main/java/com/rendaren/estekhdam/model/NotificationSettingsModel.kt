/*
 * Holds notification switches for email, SMS and app push, plus a city id and a list of strings.
 */
package com.rendaren.estekhdam.model

import com.google.gson.annotations.SerializedName

/**
 * goodJobs is a mutable ArrayList, so holders of this object can change it in place.
 */
data class NotificationSettingsModel (
    @SerializedName("job_email")
    val jobEmail:Boolean,
    @SerializedName("job_sms")
    val jobSms:Boolean,
    @SerializedName("job_app_push")
    val jobAppPush:Boolean,
    @SerializedName("city_id")
    val cityId:Int,
    @SerializedName("good_jobs")
    val goodJobs: ArrayList<String>)
