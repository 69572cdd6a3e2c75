/*
 * Feeds the app-version check into the auth repository. A null call or response makes
 * ResponseChecker throw. A non-2xx reply is ignored without a log entry, and a transport failure
 * is logged but never published, so appVersion observers see nothing in either case.
 */
package app.remote;

import android.util.Log;

import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the version check to authRepository.appVersion when ResponseChecker.check passes; a
 * failure is only logged.
 */
public final class AppVersionCallback implements Callback<ServerResponseModel<CheckAppVersionModel>> {

    public final AuthRepository authRepository;

    public AppVersionCallback(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<CheckAppVersionModel>> call, Response<ServerResponseModel<CheckAppVersionModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            authRepository.appVersion.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<CheckAppVersionModel>> call, Throwable t) {
        // String.valueOf turns a null message into the text "null", so the log call always gets a
        // non-null string.
        Log.e("AppVersionCallback", String.valueOf(t.getMessage()));
    }
}
