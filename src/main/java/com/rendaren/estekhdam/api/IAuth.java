/*
 * Declares the Retrofit endpoints for account access and app start-up: login and registration,
 * password recovery, the city list, bug reports, push-token updates and version checks. Retrofit
 * generates the implementation, and each method only builds a Call, so no request is sent until
 * the caller runs execute or enqueue. Every response is wrapped in ServerResponseModel, with the
 * typed payload as its parameter. Only sendReport and updateFcmToken carry an Authorization
 * header; the rest go out without one.
 */
package com.rendaren.estekhdam.api;

import com.rendaren.estekhdam.model.AppInitModel;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.FcmTokenModel;
import com.rendaren.estekhdam.model.MobileModel;
import com.rendaren.estekhdam.model.NewPasswordModel;
import com.rendaren.estekhdam.model.RecoveryCodeModel;
import com.rendaren.estekhdam.model.RecoveryModel;
import com.rendaren.estekhdam.model.RegisterIndexModel;
import com.rendaren.estekhdam.model.ReportModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StatusModel;
import com.rendaren.estekhdam.model.UserLoginModel;
import com.rendaren.estekhdam.model.UserRegisterModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface IAuth {

    /**
     * Uses the same path as register below; this one is a GET that reads data, while register is a
     * POST that submits a body.
     */
    @GET("auth/register")
    Call<ServerResponseModel<RegisterIndexModel>> registerIndex();

    @POST("auth/login")
    Call<ServerResponseModel<UserTokenModel>> login(@Body UserLoginModel model);

    @POST("auth/register")
    Call<ServerResponseModel<UserTokenModel>> register(@Body UserRegisterModel model);

    @POST("auth/forget-password")
    Call<ServerResponseModel<RecoveryModel>> getRecoveryCode(@Body MobileModel model);

    @POST("auth/check-recovery-code")
    Call<ServerResponseModel<RecoveryCodeModel>> checkRecoveryCode(@Body RecoveryCodeModel model);

    @PUT("auth/update-password")
    Call<ServerResponseModel<UserTokenModel>> updatePassword(@Body NewPasswordModel model);

    @GET("list/cities")
    Call<ServerResponseModel<List<City>>> getCities();

    @POST("app/report/bug")
    Call<ServerResponseModel<StatusModel>> sendReport(@Header("Authorization") String authorization, @Body ReportModel model);

    @PUT("auth/update-fcm-token")
    Call<ServerResponseModel<String>> updateFcmToken(@Header("Authorization") String authorization, @Body FcmTokenModel model);

    /**
     * Builds app/init?version=…&store=…&user_id=…. Because userId is a primitive int, that
     * parameter is present on every call, while Retrofit leaves a null version or store string out
     * of the URL.
     */
    @GET("app/init")
    Call<ServerResponseModel<AppInitModel>> appInit(
        @Query("version") String version,
        @Query("store") String store,
        @Query("user_id") int userId
    );

    @GET("app/version/check")
    Call<ServerResponseModel<CheckAppVersionModel>> checkAppVersion(
        @Query("version") String appVersion
    );

}
