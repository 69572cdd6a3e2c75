/*
 * Click handler that passes the user type fixed at construction to the fragment's
 * replaceWithFragment on each tap.
 */
package app.auth.register;

import android.view.View;

public final class UserTypeClickListener implements View.OnClickListener {
    // The user type a click picks: 0 for a candidate, 1 for an employer.
    public final int mode;
    public final UserTypeFragment fragment;

    public UserTypeClickListener(UserTypeFragment userTypeFragment, int mode) {
        this.mode = mode;
        this.fragment = userTypeFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                UserTypeFragment userTypeFragment = this.fragment;
                userTypeFragment.replaceWithFragment(0);
                return;
            // Every mode except 0 lands here, so an out-of-range value such as 5 is treated as 1.
            default:
                UserTypeFragment userTypeFragment2 = this.fragment;
                userTypeFragment2.replaceWithFragment(1);
                return;
        }
    }
}
