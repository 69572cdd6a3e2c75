package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a resume-info response to profileRepository.resumeInfoText, but only when
 * ResponseChecker.check returns true. A response it rejects publishes nothing.
 */
public final class ResumeInfoCallback implements Callback<ServerResponseModel<String>> {

    public final ProfileRepository profileRepository;

    public ResumeInfoCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<String>> call, Response<ServerResponseModel<String>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.resumeInfoText.setValue(response.body());
        }
    }

    /**
     * A failure is only logged and resumeInfoText is not touched.
     */
    @Override
    public void onFailure(Call<ServerResponseModel<String>> call, Throwable t) {
        Log.e("testError", t.getMessage());
    }
}
