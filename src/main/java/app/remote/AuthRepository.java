/*
 * Holds the Retrofit service for authentication requests, with one LiveData holder per kind of
 * result and one per error message. Every holder is final and created along with the repository,
 * so observers can subscribe right after construction, before any request finishes. The service is
 * built once, in the constructor, through ServiceFactory.
 */
package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.MutableLiveData;

import com.rendaren.estekhdam.api.IAuth;
import com.rendaren.estekhdam.model.AppInitModel;
import com.rendaren.estekhdam.model.CheckAppVersionModel;
import com.rendaren.estekhdam.model.City;
import com.rendaren.estekhdam.model.RecoveryCodeModel;
import com.rendaren.estekhdam.model.RecoveryModel;
import com.rendaren.estekhdam.model.RegisterIndexModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StatusModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class AuthRepository {
    /**
     * Service built from IAuth by ServiceFactory. Nothing in this class writes the holders below;
     * their values come only from outside code.
     */
    public final IAuth api;

    /**
     * registerToken, loginToken and newPasswordToken share the UserTokenModel type but are separate
     * holders, so a value written to one does not appear in another.
     */
    public final MutableLiveData<ServerResponseModel<RegisterIndexModel>> registerIndex = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<UserTokenModel>> registerToken = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<UserTokenModel>> loginToken = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<List<City>>> cities = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<RecoveryModel>> recovery = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<RecoveryCodeModel>> recoveryCode = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<UserTokenModel>> newPasswordToken = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<StatusModel>> status = new MutableLiveData();
    /**
     * message carries a bare String payload inside ServerResponseModel, unlike the neighbouring
     * holders, which wrap model types.
     */
    public final MutableLiveData<ServerResponseModel<String>> message = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<CheckAppVersionModel>> appVersion = new MutableLiveData();
    public final MutableLiveData<ServerResponseModel<AppInitModel>> appInit = new MutableLiveData();


    /**
     * The error holders carry plain strings rather than ServerResponseModel, so they hold just a
     * message, with no status or payload.
     */
    public final MutableLiveData<String> newPasswordError = new MutableLiveData();
    public final MutableLiveData<String> recoveryError = new MutableLiveData();
    public final MutableLiveData<String> loginError = new MutableLiveData();
    public final MutableLiveData<String> fcmTokenResend = new MutableLiveData();
    public final MutableLiveData<String> recoveryCodeError = new MutableLiveData();
    public final MutableLiveData<String> registerError = new MutableLiveData();
    public final MutableLiveData<String> registerIndexError = new MutableLiveData();

    /**
     * The security exceptions from building the service are passed on, so a repository is never
     * built with a null api.
     */
    public AuthRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        api = ServiceFactory.INSTANCE.create(IAuth.class);
    }
}
