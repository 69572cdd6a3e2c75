package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.s_2;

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

/**
 * Holds the auth service and one holder per auth response. Every field is final and created with
 * the repository, so each holder stays the same object for the repository's whole life.
 */
public final class AuthRepository {
    public final IAuth authApi;

    /**
     * userToken, loginToken and refreshToken share the UserTokenModel type but are separate
     * holders, so a value written to one does not appear in another.
     */
    public final s_2<ServerResponseModel<RegisterIndexModel>> registerIndex = new s_2();
    public final s_2<ServerResponseModel<UserTokenModel>> userToken = new s_2();
    public final s_2<ServerResponseModel<UserTokenModel>> loginToken = new s_2();
    public final s_2<ServerResponseModel<List<City>>> cities = new s_2();
    public final s_2<ServerResponseModel<RecoveryModel>> recovery = new s_2();
    public final s_2<ServerResponseModel<RecoveryCodeModel>> recoveryCode = new s_2();
    public final s_2<ServerResponseModel<UserTokenModel>> refreshToken = new s_2();
    public final s_2<ServerResponseModel<StatusModel>> status = new s_2();
    public final s_2<ServerResponseModel<String>> message = new s_2();
    public final s_2<ServerResponseModel<CheckAppVersionModel>> appVersion = new s_2();
    public final s_2<ServerResponseModel<AppInitModel>> appInit = new s_2();


    public final s_2<String> updateText = new s_2();
    public final s_2<String> resetText = new s_2();
    public final s_2<String> logoutText = new s_2();
    public final s_2<String> deleteText = new s_2();
    public final s_2<String> verifyText = new s_2();
    public final s_2<String> saveText = new s_2();
    public final s_2<String> setText = new s_2();

    /**
     * The security exceptions from building the service are passed on, so a repository is never
     * built with a null authApi.
     */
    public AuthRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        authApi = ServiceFactory.INSTANCE.create(IAuth.class);
    }
}
