/*
 * Receives the answer to a Retrofit request for one SkillModel. When ResponseChecker.check accepts
 * the call and response, it publishes the whole body to profileRepository.skill, where observers
 * read it.
 */
package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SkillModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddSkillCallback implements Callback<ServerResponseModel<SkillModel>> {

    public final ProfileRepository profileRepository;

    public AddSkillCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<SkillModel>> call, Response<ServerResponseModel<SkillModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            profileRepository.skill.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<SkillModel>> call, Throwable t) {
        // A failure is only logged under the tag testError, and skill keeps whatever value it
        // already held.
        Log.e("testError", t.getMessage());
    }
}
