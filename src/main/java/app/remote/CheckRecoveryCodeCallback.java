/*
 * Delivers the outcome of checking a recovery code into the auth repository. ResponseChecker
 * throws NullPointerException with "call" or "response" as its message when either is null. It
 * returns false for statuses outside 2xx, so those replies leave recoveryCode untouched.
 */
package app.remote;

import com.rendaren.estekhdam.model.RecoveryCodeModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the recovery-code check to authRepository.recoveryCode when ResponseChecker.check
 * passes; a failure's message goes to recoveryCodeError.
 */
public final class CheckRecoveryCodeCallback implements Callback<ServerResponseModel<RecoveryCodeModel>> {

    public final AuthRepository authRepository;

    public CheckRecoveryCodeCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<RecoveryCodeModel>> call, Response<ServerResponseModel<RecoveryCodeModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.recoveryCode.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<RecoveryCodeModel>> call, Throwable t) {
        // Failures use recoveryCodeError, separate from the recoveryError holder; the message may
        // be null.
        authRepository.recoveryCodeError.setValue(t.getMessage());
    }
}
