/*
 * Declares the Retrofit endpoints for the signed-in user's profile: reading details and edit data,
 * updating each profile section, managing skills, uploading and downloading the resume file,
 * changing the avatar, and notification, alert and account settings. Every call except getSkills
 * takes an Authorization header. Section updates send a model as the body of a PUT, while the two
 * uploads are multipart POSTs. All endpoints but downloadResume wrap their payload in
 * ServerResponseModel.
 */
package com.rendaren.estekhdam.api;

import com.rendaren.estekhdam.model.AccountSettingsModel;
import com.rendaren.estekhdam.model.AlertSettingsModel;
import com.rendaren.estekhdam.model.ContactInfoUpdateResponseModel;
import com.rendaren.estekhdam.model.NameModel;
import com.rendaren.estekhdam.model.NotificationSettingsModel;
import com.rendaren.estekhdam.model.ProfileSettingsModel;
import com.rendaren.estekhdam.model.ResumeSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;
import com.rendaren.estekhdam.model.UpdateBasicInfoModel;
import com.rendaren.estekhdam.model.UpdateContactInfoModel;
import com.rendaren.estekhdam.model.UpdateJobPreferenceInfoModel;
import com.rendaren.estekhdam.model.UpdateResumeInfoModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;
import com.rendaren.estekhdam.model.UserInfoModel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

public interface IProfile {
    @GET("profile/details")
    Call<ServerResponseModel<UserInfoModel>> getUserInfo(@Header("Authorization") String token);

    @GET("profile/edit")
    Call<ServerResponseModel<UserEditProfileModel>> getUserProfileInfo(@Header("Authorization") String authorization);

    @PUT("profile/update/basic-info")
    Call<ServerResponseModel<String>> updateProfileBasicInfo(@Header("Authorization") String authorization, @Body UpdateBasicInfoModel model);

    @PUT("profile/update/contact-info")
    Call<ServerResponseModel<ContactInfoUpdateResponseModel>> updateProfileContactInfo(@Header("Authorization") String authorization, @Body UpdateContactInfoModel model);

    @PUT("profile/update/job-preference-info")
    Call<ServerResponseModel<String>> updateProfileJobPreferenceInfo(@Header("Authorization") String authorization, @Body UpdateJobPreferenceInfoModel model);

    @PUT("profile/update/resume-info")
    Call<ServerResponseModel<String>> updateProfileResumeInfo(@Header("Authorization") String authorization, @Body UpdateResumeInfoModel model);

    @GET("list/skills")
    Call<ServerResponseModel<List<SkillModel>>> getSkills();

    @POST("profile/store-skill")
    Call<ServerResponseModel<SkillModel>> addSkill(@Header("Authorization") String authorization, @Body NameModel model);

    @Multipart
    @POST("profile/update/upload-resume")
    Call<ServerResponseModel<String>> uploadProfileResume(@Header("Authorization") String authorization, @Part MultipartBody.Part file);

    @GET("profile/download-resume")
    Call<ResponseBody> downloadResume(@Header("Authorization") String authorization);

    /**
     * Sends two parts: the image file, and a named isAvatarRemoved part that the caller must
     * already have encoded as a RequestBody.
     */
    @Multipart
    @POST("profile/update/avatar")
    Call<ServerResponseModel<String>> updateAvatar(@Header("Authorization") String authorization, @Part MultipartBody.Part file, @Part("isAvatarRemoved") RequestBody isAvatarRemoved);

    @GET("profile/settings")
    Call<ServerResponseModel<ProfileSettingsModel>> getProfileSettings(@Header("Authorization") String authorization);

    /**
     * Shares the PUT profile/update/setting path with updateResumeSettings; the two differ only in
     * the model sent as the body.
     */
    @PUT("profile/update/setting")
    Call<ServerResponseModel<String>> updateNotificationSettings(@Header("Authorization") String authorization, @Body NotificationSettingsModel model);

    @PUT("profile/update/alert")
    Call<ServerResponseModel<String>> updateAlertSettings(@Header("Authorization") String authorization, @Body AlertSettingsModel model);

    @PUT("profile/update/setting")
    Call<ServerResponseModel<String>> updateResumeSettings(@Header("Authorization") String authorization, @Body ResumeSettingsModel model);

    @GET("profile/account/settings")
    Call<ServerResponseModel<AccountSettingsModel>> getAccountSettings(@Header("Authorization") String authorization);

    @PUT("profile/update/account")
    Call<ServerResponseModel<String>> updateAccountSettings(@Header("Authorization") String authorization, @Body AccountSettingsModel model);
}
