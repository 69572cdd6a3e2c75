package app.auth.register;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;

public final class AuthClickListener implements View.OnClickListener {

    /**
     * 0 opens login, 1 opens registration, and any other value shows the rules dialog.
     */
    public final int action;
    public final StartFragment fragment;

    public AuthClickListener(StartFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                StartFragment loginOwner = this.fragment;
                int loginDefault = StartFragment.DEFAULT_VALUE;
                u7.d_2.e(loginOwner, "this$0");
                AuthActivity loginActivity = loginOwner.activity;
                if (loginActivity != null) {
                    androidx.fragment.app.a0_2 loginManager = loginActivity.getFragmentStore();
                    androidx.fragment.app.b_2 loginTransaction = new androidx.fragment.app.b_2(loginManager);
                    // The fade animations are set before the fragment is placed so they apply to
                    // this change.
                    loginTransaction.i(R.anim.fade_in, R.anim.fade_out);
                    loginTransaction.h(R.id.authFragment, new LoginFragment(), "loginFragment");
                    loginTransaction.d();
                    return;
                }
                u7.d_2.k("activity");
                throw null;
            case 1:
                StartFragment registerOwner = this.fragment;
                int registerDefault = StartFragment.DEFAULT_VALUE;
                u7.d_2.e(registerOwner, "this$0");
                AuthActivity registerActivity = registerOwner.activity;
                if (registerActivity != null) {
                    androidx.fragment.app.a0_2 registerManager = registerActivity.getFragmentStore();
                    u7.d_2.d(registerManager, "activity.fm");
                    AuthActivity authActivity = registerOwner.activity;
                    if (authActivity != null) {
                        String key = authActivity.storeName;
                        androidx.fragment.app.b_2 registerTransaction = null;
                        // For the "google" store name, registration starts with the user type
                        // screen; every other store goes straight to the register form.
                        if (u7.d_2.a(key, "google")) {
                            registerTransaction = new androidx.fragment.app.b_2(registerManager);
                            registerTransaction.i(R.anim.fade_in, R.anim.fade_out);
                            registerTransaction.h(R.id.authFragment, new UserTypeFragment(), "userTypeFragment");
                            registerTransaction.d();
                        } else {
                            registerTransaction = new androidx.fragment.app.b_2(registerManager);
                            registerTransaction.i(R.anim.fade_in, R.anim.fade_out);
                            registerTransaction.h(R.id.authFragment, new RegisterFragment(), "registerFragment");
                            registerTransaction.d();
                        }
                        return;
                    }
                    u7.d_2.k("activity");
                    throw null;
                }

                u7.d_2.k("activity");
                throw null;
            default:
                StartFragment rulesOwner = this.fragment;
                int rulesDefault = StartFragment.DEFAULT_VALUE;
                u7.d_2.e(rulesOwner, "this$0");
                AuthActivity context = rulesOwner.activity;
                if (context != null) {
                    androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
                    builder.a.d = "قوانین و حریم خصوصی";
                    builder.a.f = builder.a.a.getText(R.string.start_rule_text);

                    builder.a.g = " بسیار خب ";
                    builder.a.h = DismissClickListener.instance;
                    Dialog dialog = builder.a();
                    Window window = dialog.getWindow();
                    // The window is taken before show(), so it must already exist for the layout
                    // direction to be set.
                    u7.d_2.c(window);
                    // Right-to-left layout for the dialog
                    window.getDecorView().setLayoutDirection(1);
                    dialog.show();
                    return;
                }
                u7.d_2.k("activity");
                throw null;
        }
    }
}
