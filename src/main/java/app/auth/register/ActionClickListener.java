package app.auth.register;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.UserInfoModel;

import app.jobs.ui.PrefsStore;
import app.profile.ProfileFragment;

public final class ActionClickListener implements View.OnClickListener {
    // Selects the action: 0 forgot password, 1 resume page, 2 resume via auto-login.
    public final int mode;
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
                int i = LoginFragment.initialValue;
                FragmentManager requireFragmentManager = loginFragment.requireFragmentManager();
                FragmentTransaction transaction = requireFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_enter, R.anim.slide_leave, R.anim.slide_enter_rtl, R.anim.slide_leave_rtl);
                transaction.addToBackStack("loginFragment");
                transaction.hide(fragment);
                transaction.add(R.id.authFragment, new ForgotPasswordFragment(), "forgotPassword");
                transaction.commit();
                return;
            case 1:
                String str2 = (String) this.first;
                ProfileFragment profileFragment = (ProfileFragment) this.second;
                int i5 = ProfileFragment.ZERO;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://jobsite.example/user/resume/" + str2));
                profileFragment.startActivity(intent);
                return;
            default:
                UserInfoModel userInfoModel = (UserInfoModel) this.first;
                ProfileFragment profileFragment2 = (ProfileFragment) this.second;
                int i6 = ProfileFragment.ZERO;
                String loginUrl = "https://jobsite.example/api/app/auto/login/site?url=" + userInfoModel.getResume();
                // The stored token is handed to the browser as an Authorization header.
                Bundle bundle = new Bundle();
                bundle.putString("Authorization", PrefsStore.getString(profileFragment2.getApiService(), "token", null, 2));
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(loginUrl));
                intent2.putExtra("com.android.browser.headers", bundle);
                profileFragment2.startActivity(Intent.createChooser(intent2, "select browser"));
                return;
        }
    }
}
