package app.account;

import android.content.Intent;
import android.view.View;

import app.preferences.SettingsHelper;
import kotlin.jvm.internal.Intrinsics;

import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;

/**
 * Click handler of the account screen. What a tap does is chosen by
 * {@code action}:
 * <ul>
 *   <li><b>0</b> — open the applied-jobs screen</li>
 *   <li><b>1</b> — open the flagged-jobs screen</li>
 *   <li><b>2</b> — call the home activity's {@code shareApp()}</li>
 *   <li><b>3</b> — open the site's home page</li>
 *   <li><b>4</b> — open the contact screen</li>
 *   <li><b>5</b> — update the account status to 0 when the stored one is 1, else to 1</li>
 *   <li><b>6</b> — clear the token and open the auth screen</li>
 *   <li><b>7</b> — update the account status to 1</li>
 *   <li>any other — open the account change page</li>
 * </ul>
 */
public final class HomeMenuClickListener implements View.OnClickListener {

    /**
     * Fixed at construction. Values 0 to 7 pick a branch, and every other value falls through to
     * the account change page.
     */
    public final int action;

    public final AccountFragment owner;

    /**
     * branch is stored unchecked, so an out-of-range value opens the change page instead of
     * failing.
     */
    public HomeMenuClickListener(AccountFragment owner, int branch) {
        this.action = branch;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int branch = action;
        AccountFragment owner = this.owner;
        // Each branch reads homeActivity when tapped, not when built. If it is still null at that
        // point, the branch ends in a throw and nothing is started.
        switch (branch) {
            case 0: {
                HomeActivity activity = owner.homeActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                owner.startActivity(new Intent(activity, AppliedActivity.class));
                return;
            }
            case 1: {
                HomeActivity activity2 = owner.homeActivity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                owner.startActivity(new Intent(activity2, FlaggedJobActivity.class));
                return;
            }
            case 2: {
                HomeActivity activity2 = owner.homeActivity;
                if (activity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                activity2.shareApp();
                return;
            }
            case 3: {
                HomeActivity activity = owner.homeActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                SettingsHelper.openAutoLoginUrl("https://jobboard.example/", activity);
                return;
            }
            case 4: {
                HomeActivity activity = owner.homeActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                owner.startActivity(new Intent(activity, ContactActivity.class));
                return;
            }
            case 5: {
                // A missing account_status reads as 1, so the first tap with nothing stored sends
                // 0. Any stored value other than 1 (for example 2) sends 1.
                owner.updateAccountStatus(owner.getPreferences().getInt("account_status", 1) == 1 ? 0 : 1);
                return;
            }
            case 6: {
                // The token is blanked before the activity check. So if homeActivity is null, the
                // token is already cleared but the auth screen never opens.
                owner.getPreferences().putString("token", "");
                HomeActivity activity = owner.homeActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                owner.startActivity(new Intent(activity, AuthActivity.class));
                return;
            }
            case 7: {
                // Unlike case 5, this sends 1 whatever status is stored.
                owner.updateAccountStatus(1);
                return;
            }
            default: {
                HomeActivity activity = owner.homeActivity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // Same site as case 3; only the path differs.
                SettingsHelper.openAutoLoginUrl("https://jobboard.example/candidate/user/change", activity);
                return;
            }
        }
    }
}
