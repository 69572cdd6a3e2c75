/*
 * Writes the result of a contact-info update into the profile repository. Its payload is
 * ContactInfoUpdateResponseModel rather than the plain string the other saveError callbacks carry.
 * Non-2xx replies write nothing, and ResponseChecker throws on a null call or response.
 */
package app.remote;

import com.rendaren.estekhdam.model.ContactInfoUpdateResponseModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the contact-info update to profileRepository.contactUpdate when ResponseChecker.check
 * passes; a failure's message goes to saveError.
 */
public final class ContactInfoCallback implements Callback<ServerResponseModel<ContactInfoUpdateResponseModel>> {

    public final ProfileRepository profileRepository;

    public ContactInfoCallback(ProfileRepository profileRepository) {
        this.profileRepository = profileRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<ContactInfoUpdateResponseModel>> call, Response<ServerResponseModel<ContactInfoUpdateResponseModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            // Stores the full wrapper; if body() is null, contactUpdate receives null.
            profileRepository.contactUpdate.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<ContactInfoUpdateResponseModel>> call, Throwable t) {
        profileRepository.saveError.setValue(t.getMessage());
    }
}
