/*
 * Feeds suggested jobs into the job repository and logs each outcome that is not stored. Unlike
 * the search and flagged-jobs callbacks, it has an else branch, so non-2xx replies leave a log
 * trace. No path writes an error holder, so observers of suggestedJobs see no change when a
 * request fails.
 */
package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes suggested jobs to jobRepository.suggestedJobs, but only when ResponseChecker.check returns
 * true.
 */
public final class SuggestedJobsCallback implements Callback<ServerResponseModel<JobsModel>> {

    public final JobRepository jobRepository;

    public SuggestedJobsCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<JobsModel>> call, Response<ServerResponseModel<JobsModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.suggestedJobs.setValue(response.body());
        } else {
            // Reached only for a non-null response whose status is outside 2xx; the response is
            // concatenated through its toString.
            Log.i("_TAG", "hidden first call: page : request : " + response);
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<JobsModel>> call, Throwable t) {
        // Reached on transport failure; a null message is concatenated as the text "null".
        Log.i("_TAG", "hidden first call: error : request : " + t.getMessage());
    }
}
