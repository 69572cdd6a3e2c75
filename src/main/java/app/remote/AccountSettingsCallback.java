/*
 * Bridges one account-settings request into the profile repository's holders. ResponseChecker
 * throws NullPointerException for a null call or response, and it returns false for a status
 * outside 2xx; in that case no holder is touched. The whole ServerResponseModel wrapper is stored,
 * not just its payload.
 */
package app.remote;

import com.rendaren.estekhdam.model.AccountSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes profile/account/settings to profileRepository.accountSettings when
 * ResponseChecker.check passes; a failure's message goes to profileError.
 */
public final class AccountSettingsCallback implements Callback<ServerResponseModel<AccountSettingsModel>> {

    /**
     * This class only writes to this repository, reading neither accountSettings nor profileError.
     */
    public final ProfileRepository profileRepository;

    public AccountSettingsCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<AccountSettingsModel>> call, Response<ServerResponseModel<AccountSettingsModel>> response) {
        // For a 404 reply, check returns false, so accountSettings keeps its previous value.
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.accountSettings.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<AccountSettingsModel>> call, Throwable t) {
        // Network and conversion failures land here; the message may be null and is stored
        // unchanged.
        profileRepository.profileError.setValue(t.getMessage());
    }
}
