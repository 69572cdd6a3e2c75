/*
 * Publishes the new-password reply into the auth repository. Its payload type, UserTokenModel,
 * matches LoginCallback's, but it writes newPasswordToken rather than loginToken, so loginToken
 * observers are not notified. Non-2xx replies write nothing, and a null call or response throws
 * from ResponseChecker.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the new-password reply to authRepository.newPasswordToken when ResponseChecker.check
 * passes; a failure's message goes to newPasswordError.
 */
public final class UpdatePasswordCallback implements Callback<ServerResponseModel<UserTokenModel>> {

    public final AuthRepository authRepository;

    public UpdatePasswordCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<UserTokenModel>> call, Response<ServerResponseModel<UserTokenModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.newPasswordToken.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<UserTokenModel>> call, Throwable t) {
        // The message may be null and is stored as it is.
        authRepository.newPasswordError.setValue(t.getMessage());
    }
}
