package app.remote;

import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a jobs page to jobRepository.flaggedJobs when ResponseChecker.check returns true.
 * suggestedJobs and jobsSearch hold the same JobsModel type but are fed by their own callbacks.
 */
public final class FlaggedJobsCallback implements Callback<ServerResponseModel<JobsModel>> {

    public final JobRepository jobRepository;

    public FlaggedJobsCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<JobsModel>> call, Response<ServerResponseModel<JobsModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.flaggedJobs.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<JobsModel>> call, Throwable t) {

    }
}
