/*
 * Supplies the entered recovery code as a no-argument Kotlin function. It reads the fragment's
 * four digit fields on each call, so the result always reflects their current contents.
 */
package app.auth.register;

import android.view.View;
import android.widget.EditText;

import com.rendaren.estekhdam.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RecoveryCodeProvider extends Lambda implements Function0 {
    public final PasswordRecoveryCodeFragment fragment;

    public RecoveryCodeProvider(PasswordRecoveryCodeFragment passwordRecoveryCodeFragment) {
        super(0);
        this.fragment = passwordRecoveryCodeFragment;
    }

    @Override
    public final Object invoke() {
        // Joins the four digit fields into the recovery code.
        StringBuilder sb = new StringBuilder();
        View view = this.fragment.rootView;
        sb.append(((EditText) view.findViewById(R.id.recoveryCodeFirstDigit)).getText());
        View view2 = this.fragment.rootView;
        sb.append(((EditText) view2.findViewById(R.id.recoveryCodeSecondDigit)).getText());
        View view3 = this.fragment.rootView;
        sb.append(((EditText) view3.findViewById(R.id.recoveryCodeThirdDigit)).getText());
        View view4 = this.fragment.rootView;
        sb.append(((EditText) view4.findViewById(R.id.recoveryCodeFourthDigit)).getText());
        // Empty fields add nothing, so digits 1, empty, 3, 4 give "134" with three characters; no
        // length check is made here.
        return sb.toString();
    }
}
