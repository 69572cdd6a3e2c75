/*
 * Publishes an accepted contact-status response to jobRepository.contactStatus. A failure is only
 * logged under contactViewStore, so this callback writes contactStatus only from server answers.
 */
package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StatusModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ContactStatusCallback implements Callback<ServerResponseModel<StatusModel>> {

    public final JobRepository jobRepository;

    public ContactStatusCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<StatusModel>> call, Response<ServerResponseModel<StatusModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.contactStatus.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<StatusModel>> call, Throwable t) {
        // String.valueOf makes a null message log as the text "null".
        Log.e("contactViewStore", String.valueOf(t.getMessage()));
    }
}
