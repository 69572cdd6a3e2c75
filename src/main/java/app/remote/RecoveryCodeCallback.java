/*
 * Writes one RecoveryModel reply into the auth repository, and drops non-2xx replies. Its holders,
 * recovery and recoveryError, are distinct from the recoveryCode and recoveryCodeError pair that
 * CheckRecoveryCodeCallback writes, so observers of one step do not see the other.
 */
package app.remote;

import com.rendaren.estekhdam.model.RecoveryModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the forget-password reply to authRepository.recovery when ResponseChecker.check passes;
 * a failure's message goes to recoveryError.
 */
public final class RecoveryCodeCallback implements Callback<ServerResponseModel<RecoveryModel>> {

    public final AuthRepository authRepository;

    public RecoveryCodeCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<RecoveryModel>> call, Response<ServerResponseModel<RecoveryModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.recovery.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<RecoveryModel>> call, Throwable t) {
        // The message may be null and is stored unchanged.
        authRepository.recoveryError.setValue(t.getMessage());
    }
}
