package app.remote;

import androidx.lifecycle.s_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raw Callback: the body arrives as an untyped Object. The holder is cast to raw s_2 to accept it,
 * so nothing checks the body against categories' declared type.
 */
public final class RawMapCallback implements Callback {

    public final JobRepository jobRepository;

    public RawMapCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            ((s_2) jobRepository.categories).i(response.body());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        jobRepository.categoriesError.i(t.getMessage());
    }
}
