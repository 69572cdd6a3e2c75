/*
 * Fetch callback for user details. Only a 2xx reply replaces userInfo, and other statuses keep its
 * previous value. A null call or response throws NullPointerException from ResponseChecker before
 * anything is written.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserInfoModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes profile/details to profileRepository.userInfo when ResponseChecker.check passes; a
 * failure's message goes to profileError.
 */
public final class UserInfoCallback implements Callback<ServerResponseModel<UserInfoModel>> {

    public final ProfileRepository profileRepository;

    public UserInfoCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<UserInfoModel>> call, Response<ServerResponseModel<UserInfoModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.userInfo.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<UserInfoModel>> call, Throwable t) {
        // profileError also collects failures from the account-settings, profile-settings and
        // skills fetches.
        profileRepository.profileError.setValue(t.getMessage());
    }
}
