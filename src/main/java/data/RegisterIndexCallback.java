/*
 * Retrofit callback for the call that fetches the sign-up form data, holding the repository it
 * writes to. A reply that ResponseChecker.check rejects publishes nothing, so registerIndex and
 * registerIndexError both stay as they were.
 */
package data;

import app.remote.AuthRepository;
import app.remote.ResponseChecker;
import com.rendaren.estekhdam.model.RegisterIndexModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the sign-up form data to authRepository.registerIndex when ResponseChecker.check
 * passes; a failure's message goes to setText.
 */
public final class RegisterIndexCallback implements Callback<ServerResponseModel<RegisterIndexModel>> {

    public final AuthRepository authRepository;

    public RegisterIndexCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<RegisterIndexModel>> call, Response<ServerResponseModel<RegisterIndexModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            // The whole reply envelope goes out, not only its form data.
            authRepository.registerIndex.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<RegisterIndexModel>> call, Throwable t) {
        // A transport failure's message goes to registerIndexError; a throwable without a message
        // publishes null.
        authRepository.registerIndexError.setValue(t.getMessage());
    }
}
