package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.rendaren.estekhdam.model.AppInitModel;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.FcmTokenModel;
import com.rendaren.estekhdam.model.RecoveryCodeModel;
import com.rendaren.estekhdam.model.RecoveryModel;
import com.rendaren.estekhdam.model.RegisterIndexModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StatusModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import java.security.GeneralSecurityException;

import app.remote.AuthRepository;
import app.remote.FcmTokenCallback;

/**
 * Auth screens, Home and Contact. Each holder is the repository's own, under the name its screen
 * observes; the callbacks that the screens enqueue write them.
 */
public final class AccountViewModel extends ViewModel {
    public final AuthRepository repository = newRepository();

    /** LoginFragment: the reply (LoginObserver 0) and the login failure (LoginObserver 1). */
    public final LiveData<ServerResponseModel<UserTokenModel>> loginResult = repository.loginToken;
    public final LiveData<String> loginError = repository.loginError;

    /** RegisterFragment binds these to RegisterDataObserver 0, 1, 2 and 3, in that order. */
    public final LiveData<ServerResponseModel<UserTokenModel>> registerResult = repository.registerToken;
    public final LiveData<String> registerError = repository.registerError;
    public final LiveData<ServerResponseModel<RegisterIndexModel>> registerIndex = repository.registerIndex;
    public final LiveData<String> registerIndexError = repository.registerIndexError;

    /** ForgotPasswordFragment: the forget-password reply and its failure. */
    public final LiveData<ServerResponseModel<RecoveryModel>> recoveryResult = repository.recovery;
    public final LiveData<String> recoveryError = repository.recoveryError;

    public final LiveData<ServerResponseModel<RecoveryCodeModel>> recoveryCodeResult = repository.recoveryCode;
    public final LiveData<String> recoveryCodeError = repository.recoveryCodeError;

    public final LiveData<ServerResponseModel<UserTokenModel>> newPasswordResult = repository.newPasswordToken;
    public final LiveData<String> newPasswordError = repository.newPasswordError;

    /** AuthActivity: app/init. */
    public final LiveData<ServerResponseModel<AppInitModel>> appInit = repository.appInit;

    /** HomeActivity: the FCM-token reply, a resend request (nothing writes it) and the version check. */
    public final LiveData<ServerResponseModel<String>> fcmTokenResult = repository.message;
    public final LiveData<String> fcmTokenResend = repository.fcmTokenResend;
    public final LiveData<ServerResponseModel<CheckAppVersionModel>> appVersion = repository.appVersion;

    /** ContactActivity: the bug-report reply. */
    public final LiveData<ServerResponseModel<StatusModel>> reportResult = repository.status;

    public void sendFcmToken(String token, FcmTokenModel model) {
        repository.api.updateFcmToken(token, model).enqueue(new FcmTokenCallback(repository));
    }

    private static AuthRepository newRepository() {
        try {
            return new AuthRepository();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
