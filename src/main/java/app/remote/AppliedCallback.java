/*
 * Publishes the body of an accepted applied response to jobRepository.applied. Only the repository
 * instance passed in changes, so it must be the same instance the observing code watches.
 */
package app.remote;

import com.rendaren.estekhdam.model.AppliedModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AppliedCallback implements Callback<ServerResponseModel<AppliedModel>> {

    public final JobRepository jobRepository;

    public AppliedCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<AppliedModel>> call, Response<ServerResponseModel<AppliedModel>> response) {
        // Only a response for which ResponseChecker.check returns true reaches applied; any other
        // leaves the previous value in place.
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.applied.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<AppliedModel>> call, Throwable t) {

    }
}
