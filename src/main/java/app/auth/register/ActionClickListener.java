/*
 * Bundles three unrelated click actions into one View.OnClickListener, chosen by which constructor
 * built it: each constructor fixes mode and stores two untyped references, and onClick casts them
 * back to the types that constructor took. The login screen uses it to slide a forgot-password
 * screen over itself. The profile screen uses it to open the resume page in an external viewer, or
 * in the in-app web view through the auto-login address. All state is set once at construction.
 */
package app.auth.register;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.WebViewShowActivity;
import com.rendaren.estekhdam.model.UserInfoModel;

import app.profile.ProfileFragment;

public final class ActionClickListener implements View.OnClickListener {
    // Selects the action: 0 forgot password, 1 resume page, 2 resume via auto-login.
    public final int mode;
    /**
     * Untyped so the three constructors can share fields; the casts in onClick hold only because
     * mode and the stored types are always set together.
     */
    public final Object first;
    public final Object second;

    public ActionClickListener(UserInfoModel data, ProfileFragment profileFragment) {
        this.mode = 2;
        this.first = data;
        this.second = profileFragment;
    }

    public ActionClickListener(String text, ProfileFragment profileFragment) {
        this.mode = 1;
        this.first = text;
        this.second = profileFragment;
    }

    public ActionClickListener(LoginFragment loginFragment, Fragment fragment) {
        this.mode = 0;
        this.first = loginFragment;
        this.second = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                LoginFragment loginFragment = (LoginFragment) this.first;
                Fragment fragment = (Fragment) this.second;
                FragmentManager requireFragmentManager = loginFragment.requireFragmentManager();
                FragmentTransaction transaction = requireFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_enter, R.anim.slide_leave, R.anim.slide_enter_rtl, R.anim.slide_leave_rtl);
                // With this back-stack entry, Back undoes the transaction: the forgot-password
                // screen is removed and the hidden fragment is shown again.
                transaction.addToBackStack("loginFragment");
                // Hiding rather than replacing keeps the login fragment's view and its state alive
                // underneath the new screen.
                transaction.hide(fragment);
                transaction.add(R.id.authFragment, new ForgotPasswordFragment(), "forgotPassword");
                transaction.commit();
                return;
            case 1:
                String resumeSlug = (String) this.first;
                ProfileFragment profileFragment = (ProfileFragment) this.second;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The slug is concatenated into the path as given, and ACTION_VIEW lets the system
                // pick an app that can show the address.
                intent.setData(Uri.parse("https://jobsite.example/user/resume/" + resumeSlug));
                profileFragment.startActivity(intent);
                return;
            default:
                UserInfoModel userInfoModel = (UserInfoModel) this.first;
                ProfileFragment profileFragment2 = (ProfileFragment) this.second;
                // The resume value from the user model is appended as the url query parameter of
                // the auto-login address.
                String loginUrl = "https://jobsite.example/api/app/auto/login/site?url=" + userInfoModel.getResume();
                // The app's own web page sends the stored token as an Authorization header.
                Intent intent2 = new Intent(profileFragment2.requireContext(), WebViewShowActivity.class).putExtra("url", loginUrl).putExtra("auth", true);
                profileFragment2.startActivity(intent2);
                return;
        }
    }
}
