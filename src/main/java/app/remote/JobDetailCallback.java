/*
 * Publishes an accepted single-job response to jobRepository.jobDetail. A transport failure's
 * message goes to favouriteError, the same holder AddToFavouriteCallback fills on failure.
 */
package app.remote;

import com.rendaren.estekhdam.model.JobModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class JobDetailCallback implements Callback<ServerResponseModel<JobModel>> {

    public final JobRepository jobRepository;

    public JobDetailCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<JobModel>> call, Response<ServerResponseModel<JobModel>> response) {
        // LiveData.setValue may only run on the main thread, so this depends on Retrofit
        // delivering the callback there.
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.jobDetail.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<JobModel>> call, Throwable t) {
        jobRepository.favouriteError.setValue(t.getMessage());
    }
}
