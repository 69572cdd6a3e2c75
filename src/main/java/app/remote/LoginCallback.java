/*
 * Publishes the result of a login request into the auth repository. A reply with a non-2xx status,
 * for example 401, writes to neither holder, so only transport failures reach loginError. A null
 * call or response throws NullPointerException from ResponseChecker.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the login reply to authRepository.loginToken when ResponseChecker.check passes; a
 * failure's message goes to loginError.
 */
public final class LoginCallback implements Callback<ServerResponseModel<UserTokenModel>> {

    public final AuthRepository authRepository;

    public LoginCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<UserTokenModel>> call, Response<ServerResponseModel<UserTokenModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.loginToken.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<UserTokenModel>> call, Throwable t) {
        // The message may be null and is stored as it is.
        authRepository.loginError.setValue(t.getMessage());
    }
}
