package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes a photo-text response to profileRepository.photoText, but only when
 * ResponseChecker.check returns true. A response it rejects publishes nothing.
 */
public final class ProfileFirstTextCallback implements Callback<ServerResponseModel<String>> {

    public final ProfileRepository profileRepository;

    public ProfileFirstTextCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<String>> call, Response<ServerResponseModel<String>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.photoText.setValue(response.body());
        }
    }

    /**
     * A failure is only logged and photoText is not touched.
     */
    @Override
    public void onFailure(Call<ServerResponseModel<String>> call, Throwable t) {
        Log.e("testError", t.getMessage());
    }
}
