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
    public final LiveData<String> registerResult = repository.logoutText;

    /** RegisterFragment binds these to RegisterDataObserver 0, 1, 2 and 3, in that order. */
    public final LiveData<ServerResponseModel<UserTokenModel>> citiesLiveData = repository.userToken;
    public final LiveData<String> registerLiveData = repository.saveText;
    public final LiveData<ServerResponseModel<RegisterIndexModel>> categoriesLiveData = repository.registerIndex;
    public final LiveData<String> errorLiveData = repository.setText;

    /** ForgotPasswordFragment: the forget-password reply and its failure. */
    public final LiveData<ServerResponseModel<RecoveryModel>> g = repository.recovery;
    public final LiveData<String> q = repository.resetText;

    public final LiveData<ServerResponseModel<RecoveryCodeModel>> recoveryCodeResult = repository.recoveryCode;
    public final LiveData<String> recoveryRequestResult = repository.verifyText;

    public final LiveData<ServerResponseModel<UserTokenModel>> newPasswordResult = repository.refreshToken;
    public final LiveData<String> newPasswordStatus = repository.updateText;

    /** AuthActivity: app/init. */
    public final LiveData<ServerResponseModel<AppInitModel>> state = repository.appInit;

    /** HomeActivity: the FCM-token reply, a resend request (nothing writes it) and the version check. */
    public final LiveData<ServerResponseModel<String>> alerts = repository.message;
    public final LiveData<String> workStatus = repository.deleteText;
    public final LiveData<ServerResponseModel<CheckAppVersionModel>> flagJobCount = repository.appVersion;

    /** ContactActivity: the bug-report reply. */
    public final LiveData<ServerResponseModel<StatusModel>> serverResponse = repository.status;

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
