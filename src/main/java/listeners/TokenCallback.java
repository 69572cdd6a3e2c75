package listeners;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.rendaren.estekhdam.model.FcmTokenModel;

import app.auth.register.LoginFragment;

/**
 * Receives the messaging token after a login and sends it to the server with the new session's
 * token.
 */
public final class TokenCallback implements OnCompleteListener<String> {
    public final LoginFragment fragment;
    public final String token;

    public TokenCallback(LoginFragment fragment, String token) {
        this.fragment = fragment;
        this.token = token;
    }

    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful()) {
            this.fragment.getViewModel().sendFcmToken(this.token, new FcmTokenModel(task.getResult()));
        }
    }
}
