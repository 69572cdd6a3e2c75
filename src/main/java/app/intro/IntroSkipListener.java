package app.intro;

import com.rendaren.estekhdam.activities.AuthActivity;

import ali.khaleghi.rtlintroslider.callback.OnSkipClickListener;
import app.account.IntroFragment;

/**
 * Skip, or enter on the last intro page, brings back the start screen with its buttons.
 */
public final class IntroSkipListener implements OnSkipClickListener {
    public final IntroFragment fragment;

    public IntroSkipListener(IntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSkipClicked() {
        ((AuthActivity) this.fragment.requireActivity()).showStartFragment();
    }
}
