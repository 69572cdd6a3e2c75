/*
 * Declares the Retrofit endpoints for job listings: paged lists, sliders, single jobs, search,
 * applying, favourites, filter categories and the state list. Every call except getStates passes
 * the caller's Authorization header, and the value is sent as given, so any scheme prefix must
 * already be in the string. Paging is by a page query number. getJobs, getLatestJobs and
 * searchJobs all hit the same jobs/list path and differ only in which query parameters they send.
 */
package com.rendaren.estekhdam.api;

import com.rendaren.estekhdam.model.AddToFavouriteModel;
import com.rendaren.estekhdam.model.AppliedModel;
import com.rendaren.estekhdam.model.ApplyJobModel;
import com.rendaren.estekhdam.model.ApplyResponseModel;
import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.JobModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.MyJobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SlidersList;
import com.rendaren.estekhdam.model.StateModel;
import com.rendaren.estekhdam.model.StatusModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface IJob {

    @GET("jobs/list")
    Call<ServerResponseModel<JobsModel>> getJobs(@Header("Authorization") String token, @Query("page") int page, @Query("type") int type);

    @GET("jobs/sliders")
    Call<ServerResponseModel<SlidersList>> getSliders(@Header("Authorization") String token);

    /**
     * Identical in path and parameters to getJobs; only the method name differs.
     */
    @GET("jobs/list")
    Call<ServerResponseModel<JobsModel>> getLatestJobs(@Header("Authorization") String token, @Query("page") int page, @Query("type") int type);

    @GET("jobs/list/suggest")
    Call<ServerResponseModel<JobsModel>> getSuggestedJobs(@Header("Authorization") String token, @Query("page") int page, @Query("type") int type);

    @GET("job/{id}")
    Call<ServerResponseModel<JobModel>> getJob(@Header("Authorization") String token, @Path("id") int id);

    /**
     * stateId and categoryId are boxed so they can be null, and Retrofit drops a null query
     * parameter from the URL, while lat and lng are primitives and are sent on every call. The
     * list becomes one repeated parameter per element: for example, contractIds [2, 5] gives
     * contracts[]=2&contracts[]=5.
     */
    @GET("jobs/list")
    Call<ServerResponseModel<JobsModel>> searchJobs(
        @Header("Authorization") String authorization,
        @Query("page") int page,
        @Query("sort") String sort,
        @Query("title") String title,
        @Query("state_id") Integer stateId,
        @Query("category_id") Integer categoryId,
        @Query("contracts[]") List<Integer> contractIds,
        @Query("lat") double lat,
        @Query("lng") double lng
    );

    @GET("jobs/me")
    Call<ServerResponseModel<MyJobsModel>> getMyJobs(@Header("Authorization") String authorization, @Query("page") int page);

    @POST("applies/store")
    Call<ServerResponseModel<ApplyResponseModel>> applyJob(@Header("Authorization") String authorization,
                                                           @Body ApplyJobModel model);

    /**
     * Both category endpoints return a map from string keys to lists of CategoryModel, not a flat
     * list.
     */
    @GET("filters/categories")
    Call<ServerResponseModel<Map<String,List<CategoryModel>>>> getFilterCategories(@Header("Authorization") String authorization);

    @GET("profile/categories")
    Call<ServerResponseModel<Map<String,List<CategoryModel>>>> getProfileCategories(@Header("Authorization") String authorization);

    @GET("job/contact/view/{id}")
    Call<ServerResponseModel<StatusModel>> contactViewStore(@Header("Authorization") String authorization, @Path("id") int id);

    /**
     * A POST with only the id in the path and no request body.
     */
    @POST("job/flag/{id}")
    Call<ServerResponseModel<AddToFavouriteModel>> addToFavorites(@Header("Authorization") String authorization, @Path("id") int id);

    @GET("jobs/flagged")
    Call<ServerResponseModel<JobsModel>> getFlaggedJobs(@Header("Authorization") String authorization, @Query("page") int page);

    @GET("applies/me")
    Call<ServerResponseModel<AppliedModel>> getMyApplies(@Header("Authorization") String authorization, @Query("page") int page);

    @GET("list/states")
    Call<ServerResponseModel<List<StateModel>>> getStates();

}
