/*
 * Sends both accepted apply responses and transport failures into JobRepository.applyResult. The
 * failure is wrapped in a ServerResponseModel, so one observer of one holder handles both
 * outcomes.
 */
package app.remote;

import com.rendaren.estekhdam.model.ApplyResponseModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ApplyCallback implements Callback<ServerResponseModel<ApplyResponseModel>> {

    public final JobRepository jobRepository;

    public ApplyCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<ApplyResponseModel>> call, Response<ServerResponseModel<ApplyResponseModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.applyResult.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<ApplyResponseModel>> call, Throwable t) {
        // A failure reaches the screen as a refused answer, which closes its loading popup.
        jobRepository.applyResult.setValue(new ServerResponseModel<>(0, null, String.valueOf(t.getMessage())));
    }
}
