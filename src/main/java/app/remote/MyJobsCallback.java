/*
 * Publishes the body of an accepted my-jobs response to jobRepository.myJobs. LiveData hands it to
 * active observers and keeps it as the latest value for observers that attach later.
 */
package app.remote;

import com.rendaren.estekhdam.model.MyJobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MyJobsCallback implements Callback<ServerResponseModel<MyJobsModel>> {

    public final JobRepository jobRepository;

    public MyJobsCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<MyJobsModel>> call, Response<ServerResponseModel<MyJobsModel>> response) {
        // A response that ResponseChecker.check rejects leaves myJobs untouched.
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.myJobs.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<MyJobsModel>> call, Throwable t) {

    }
}
