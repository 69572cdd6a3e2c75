/*
 * Retrofit callback for the sign-up call, holding the repository it writes to. When
 * ResponseChecker.check rejects a reply nothing is published, so neither registerToken nor
 * registerError changes.
 */
package data;

import app.remote.AuthRepository;
import app.remote.ResponseChecker;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the sign-up reply to authRepository.registerToken when ResponseChecker.check passes; a
 * failure's message goes to registerError.
 */
public final class RegisterCallback implements Callback<ServerResponseModel<UserTokenModel>> {

    public final AuthRepository authRepository;

    public RegisterCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<UserTokenModel>> call, Response<ServerResponseModel<UserTokenModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            // The whole reply envelope is published, not only its token data.
            authRepository.registerToken.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<UserTokenModel>> call, Throwable t) {
        // getMessage can be null, and a null message is published as it is.
        authRepository.registerError.setValue(t.getMessage());
    }
}
