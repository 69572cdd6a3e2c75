/*
 * Passes the server's reply to an FCM token submission into the auth repository's message holder.
 * A null call or response throws from ResponseChecker, and a non-2xx reply is dropped with no log
 * entry.
 */
package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the FCM-token reply to authRepository.message when ResponseChecker.check passes; a
 * failure is only logged.
 */
public final class FcmTokenCallback implements Callback<ServerResponseModel<String>> {

    public final AuthRepository authRepository;

    public FcmTokenCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<String>> call, Response<ServerResponseModel<String>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.message.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<String>> call, Throwable t) {
        // No holder is written here, so observers of message never learn the send failed;
        // String.valueOf keeps a null message loggable.
        Log.e("FcmTokenCallback", String.valueOf(t.getMessage()));
    }
}
