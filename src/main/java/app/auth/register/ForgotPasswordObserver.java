/*
 * Handles the forgot-password request's results from LiveData; one instance is registered per
 * mode, 0 for the server response and any other value for an error message. Both paths first
 * dismiss the fragment's progress dialog. A status of 1 slides the recovery-code screen over this
 * one, handing it the phone number still in the input. Any other status shows the server's message
 * under that input. A connection error shows a fixed popup instead.
 */
package app.auth.register;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.ServerResponseModel;

import java.util.Objects;

import app.jobs.ui.PopupHelper;

public final class ForgotPasswordObserver implements Observer {
    // 0 handles the server response, anything else handles a connection error.
    public final int mode;
    public final ForgotPasswordFragment fragment;

    public ForgotPasswordObserver(ForgotPasswordFragment forgotPasswordFragment, int mode) {
        this.mode = mode;
        this.fragment = forgotPasswordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ForgotPasswordFragment forgotPasswordFragment = this.fragment;
                ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
                forgotPasswordFragment.getHelper().dismiss();
                if (serverResponseModel.getStatus() == 1) {
                    // getFragmentManager can return null when the fragment is detached;
                    // requireNonNull then throws instead of building a transaction.
                    FragmentManager fragmentManager = forgotPasswordFragment.getFragmentManager();
                    Objects.requireNonNull(fragmentManager);
                    // Looked up by the same tag the login screen's click listener used when adding
                    // this fragment.
                    Fragment currentFragment = fragmentManager.findFragmentByTag("forgotPassword");
                    Objects.requireNonNull(currentFragment);
                    FragmentManager fragmentManager2 = forgotPasswordFragment.getFragmentManager();
                    Objects.requireNonNull(fragmentManager2);
                    FragmentTransaction transaction = fragmentManager2.beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_enter, R.anim.slide_leave, R.anim.slide_enter_rtl, R.anim.slide_leave_rtl);
                    // The back-stack entry lets Back return from the code screen to the
                    // phone-number screen.
                    transaction.addToBackStack("forgotPassword");
                    transaction.hide(currentFragment);
                    View view = forgotPasswordFragment.rootView;
                    // The number is read from the input at this moment, so the next screen gets
                    // whatever the field holds when the response arrives.
                    String mobile = ((EditText) view.findViewById(R.id.forgotPasswordPhoneNumberInput)).getText().toString();
                    transaction.add(R.id.authFragment, new PasswordRecoveryCodeFragment(mobile), "passwordRecoveryCodeTag");
                    transaction.commit();
                    return;
                }
                View view2 = forgotPasswordFragment.rootView;
                ((TextView) view2.findViewById(R.id.forgotPasswordPhoneNumberError)).setText(serverResponseModel.getMessage());
                View view3 = forgotPasswordFragment.rootView;
                ((TextView) view3.findViewById(R.id.forgotPasswordPhoneNumberError)).setVisibility(View.VISIBLE);
                return;
            default:
                ForgotPasswordFragment forgotPasswordFragment2 = this.fragment;
                String str2 = (String) obj;
                // The received text is only logged; the user sees the fixed connection-error
                // string below.
                Log.i("test1", str2);
                forgotPasswordFragment2.getHelper().dismiss();
                PopupHelper helper = forgotPasswordFragment2.getHelper();
                String string = forgotPasswordFragment2.getString(R.string.error_internet_connection);
                helper.showErrorPopup(string);
                return;
        }
    }
}
