/*
 * Retrofit callback for the app/init call. A reply that passes ResponseChecker.check is published
 * whole to appInit, a rejected one publishes nothing, and a transport failure is only logged, so
 * observers of appInit never hear of it.
 */
package remote;

import android.util.Log;

import app.remote.AuthRepository;
import app.remote.ResponseChecker;
import com.rendaren.estekhdam.model.AppInitModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the app/init reply to authRepository.appInit when ResponseChecker.check passes; a
 * failure is only logged.
 */
public final class AppInitCallback implements Callback<ServerResponseModel<AppInitModel>> {

    public final AuthRepository authRepository;

    public AppInitCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<AppInitModel>> call, Response<ServerResponseModel<AppInitModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.appInit.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<AppInitModel>> call, Throwable t) {
        // String.valueOf turns a missing message into the text "null".
        Log.e("AppInitCallback", String.valueOf(t.getMessage()));
    }
}
