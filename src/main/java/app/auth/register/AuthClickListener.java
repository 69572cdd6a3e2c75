/*
 * Handles taps on the start screen's buttons, with one listener per button chosen by the action
 * code given at construction. Action 0 swaps the auth container to the login screen. Action 1
 * swaps it to a sign-up screen chosen by the activity's store name. Every other value shows a
 * right-to-left rules dialog. Each path reads the activity through the owning StartFragment at
 * click time, so that field must be set before any click; a null one throws
 * UninitializedPropertyAccessException.
 */
package app.auth.register;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AuthClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 for login, 1 for register, and anything else for the rules
     * dialog; nothing checks the range.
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
                AuthActivity loginActivity = loginOwner.activity;
                if (loginActivity != null) {
                    FragmentManager loginManager = loginActivity.getFragmentStore();
                    FragmentTransaction loginTransaction = loginManager.beginTransaction();
                    // Animations apply only to operations added after this call, so it must
                    // precede replace. The transaction is not added to the back stack, so Back
                    // does not return to the start screen.
                    loginTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    // Replace removes whatever fragment currently fills the authFragment
                    // container, and tags the new one so it can be found by name.
                    loginTransaction.replace(R.id.authFragment, new LoginFragment(), "loginFragment");
                    loginTransaction.commit();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            case 1:
                StartFragment registerOwner = this.fragment;
                AuthActivity registerActivity = registerOwner.activity;
                if (registerActivity != null) {
                    FragmentManager registerManager = registerActivity.getFragmentStore();
                    // Throws NullPointerException if the activity hands back a null manager,
                    // before any transaction starts.
                    Intrinsics.checkNotNullExpressionValue(registerManager, "activity.fm");
                    AuthActivity authActivity = registerOwner.activity;
                    if (authActivity != null) {
                        String storeName = authActivity.storeName;
                        FragmentTransaction registerTransaction = null;
                        // areEqual is null-safe, so a null store name falls through to
                        // RegisterFragment; only the exact string google leads to
                        // UserTypeFragment.
                        if (Intrinsics.areEqual(storeName, "google")) {
                            registerTransaction = registerManager.beginTransaction();
                            registerTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            registerTransaction.replace(R.id.authFragment, new UserTypeFragment(), "userTypeFragment");
                            registerTransaction.commit();
                        } else {
                            registerTransaction = registerManager.beginTransaction();
                            registerTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                            registerTransaction.replace(R.id.authFragment, new RegisterFragment(), "registerFragment");
                            registerTransaction.commit();
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }

                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            default:
                StartFragment rulesOwner = this.fragment;
                AuthActivity context = rulesOwner.activity;
                if (context != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("قوانین و حریم خصوصی");
                    builder.setMessage(builder.getContext().getText(R.string.start_rule_text));

                    CharSequence positiveText = " بسیار خب ";
                    // The shared DismissClickListener only closes the dialog, so the button takes
                    // no other action.
                    builder.setPositiveButton(positiveText, DismissClickListener.instance);
                    Dialog dialog = builder.create();
                    Window window = dialog.getWindow();
                    // create() builds the dialog's window, so getWindow() is expected to be
                    // non-null here; a null window throws NullPointerException before show.
                    Intrinsics.checkNotNull(window);
                    // Right-to-left layout for the dialog
                    window.getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    dialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
        }
    }
}
