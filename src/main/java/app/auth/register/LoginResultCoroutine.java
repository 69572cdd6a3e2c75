/*
 * Applies a login response to the login screen, written as a Kotlin suspend lambda so it can run
 * in a coroutine. create and invoke each build a fresh copy carrying the same fragment and
 * response, and invokeSuspend does the work without suspending. On status 1 it saves the employer
 * flag, user id and bearer token, requests the Firebase messaging token with a callback, and opens
 * the home activity. Otherwise it shows the server message under the phone-number field.
 */
package app.auth.register;

import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserTokenModel;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import listeners.TokenCallback;
import app.preferences.SettingsHelper;
import kotlin.ResultKt;

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.auth.LoginFragment$observers$1$1", f = "LoginFragment.kt", l = {}, m = "invokeSuspend")
public final class LoginResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginFragment fragment;
    public final ServerResponseModel<UserTokenModel> response;

    public LoginResultCoroutine(LoginFragment loginFragment, ServerResponseModel<UserTokenModel> serverResponseModel, Continuation<? super LoginResultCoroutine> continuation) {
        // Arity 2 matches Function2, whose two arguments are the scope and the completion
        // continuation.
        super(2, (Continuation) continuation);
        this.fragment = loginFragment;
        this.response = serverResponseModel;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        // The copy runs at once and Unit is returned without waiting, which works because
        // invokeSuspend never suspends.
        LoginResultCoroutine coroutine = new LoginResultCoroutine(this.fragment, this.response, continuation);
        Unit result = Unit.INSTANCE;
        coroutine.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoginResultCoroutine(this.fragment, this.response, (Continuation) continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(result);
        LoginFragment loginFragment = this.fragment;
        // The progress dialog is dismissed on both outcomes.
        loginFragment.getDialogs().dismiss();
        if (this.response.getStatus() == 1) {
            // Store the session, register the messaging token and open the home screen.
            String token = "Bearer " + this.response.getData().getToken();
            AuthActivity authActivity = this.fragment.authActivity;
            SettingsHelper.setEmployer(authActivity, this.response.getData().isEmployer());
            this.fragment.getPreferences().putInt("user_id", this.response.getData().getId());
            this.fragment.getPreferences().putString("token", token);
            LoginFragment tokenFragment = this.fragment;
            // The messaging-token request completes later; openHomeActivity below runs without
            // waiting for the callback, which gets the fragment and the bearer token.
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new TokenCallback(tokenFragment, token));
            AuthActivity authActivity2 = this.fragment.authActivity;
            authActivity2.openHomeActivity();
        } else {
            View view = this.fragment.rootView;
            ((TextView) view.findViewById(R.id.loginPhoneNumberError)).setText(this.response.getMessage());
            View view2 = this.fragment.rootView;
            ((TextView) view2.findViewById(R.id.loginPhoneNumberError)).setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }
}
