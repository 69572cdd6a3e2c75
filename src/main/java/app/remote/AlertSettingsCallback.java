/*
 * Routes one alert-settings save reply into the profile repository. Only a reply whose status is
 * in 200–299 reaches alertSettingsText, and other statuses leave every holder unchanged. Several
 * save callbacks also write saveError, so an observer of it cannot tell which save failed.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the alert-settings update to profileRepository.alertSettingsText when ResponseChecker.check
 * passes; a failure's message goes to saveError.
 */
public final class AlertSettingsCallback implements Callback<ServerResponseModel<String>> {

    public final ProfileRepository profileRepository;

    public AlertSettingsCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<String>> call, Response<ServerResponseModel<String>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.alertSettingsText.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<String>> call, Throwable t) {
        // t.getMessage() can be null and is stored unchanged.
        profileRepository.saveError.setValue(t.getMessage());
    }
}
