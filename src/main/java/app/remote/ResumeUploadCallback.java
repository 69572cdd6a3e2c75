package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a resume-upload response to profileRepository.resumeUploadText, but only when
 * ResponseChecker.check returns true. A rejected response publishes nothing.
 */
public final class ResumeUploadCallback implements Callback<ServerResponseModel<String>> {

    public final ProfileRepository profileRepository;

    public ResumeUploadCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<String>> call, Response<ServerResponseModel<String>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.resumeUploadText.setValue(response.body());
        }
    }

    /**
     * A failure is only logged and resumeUploadText is not touched.
     */
    @Override
    public void onFailure(Call<ServerResponseModel<String>> call, Throwable t) {
        Log.e("testError", t.getMessage());
    }
}
