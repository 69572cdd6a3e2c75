/*
 * Publishes slider data: accepted responses go to jobRepository.sliders, and rejected ones report
 * through slidersError, so observers get a value either way.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SlidersList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class SlidersCallback implements Callback<ServerResponseModel<SlidersList>> {

    public final JobRepository jobRepository;

    public SlidersCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<SlidersList>> call, Response<ServerResponseModel<SlidersList>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.sliders.setValue(response.body());
        } else {
            // When check rejects the response, the server's message is published if a body exists;
            // with no body, null is set, which still notifies slidersError observers.
            jobRepository.slidersError.setValue(response.body() == null ? null : response.body().getMessage());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<SlidersList>> call, Throwable t) {

    }
}
