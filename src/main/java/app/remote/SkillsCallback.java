/*
 * Loads the full skills list into the profile repository. This holder is separate from the
 * single-skill holder that AddSkillCallback writes, and this code never appends an added skill to
 * skills. Non-2xx replies write nothing, and ResponseChecker throws on a null call or response.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the skills list to profileRepository.skills when ResponseChecker.check passes; a
 * failure's message goes to profileError.
 */
public final class SkillsCallback implements Callback<ServerResponseModel<List<SkillModel>>> {

    public final ProfileRepository profileRepository;

    public SkillsCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<List<SkillModel>>> call, Response<ServerResponseModel<List<SkillModel>>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.skills.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<List<SkillModel>>> call, Throwable t) {
        // Failures share profileError with the account-settings, profile-settings and user-info
        // fetch callbacks.
        profileRepository.profileError.setValue(t.getMessage());
    }
}
