/*
 * Feeds search results into JobRepository. An accepted response replaces jobsSearch and a
 * failure's message goes to jobsSearchError, so each search overwrites the previous result.
 */
package app.remote;

import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SearchJobsCallback implements Callback<ServerResponseModel<JobsModel>> {

    public final JobRepository jobRepository;

    public SearchJobsCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<JobsModel>> call, Response<ServerResponseModel<JobsModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.jobsSearch.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<JobsModel>> call, Throwable t) {
        // A null message from the Throwable is published as null.
        jobRepository.jobsSearchError.setValue(t.getMessage());
    }
}
