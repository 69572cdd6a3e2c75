package app.remote;

import androidx.lifecycle.s_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raw Callback: the untyped body is put into states through a raw s_2 cast, so its element type is
 * not checked when it arrives.
 */
public final class RawStatesCallback implements Callback {

    public final JobRepository jobRepository;

    public RawStatesCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            ((s_2) jobRepository.states).i(response.body());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        jobRepository.statesError.i(t.getMessage());
    }
}
