/*
 * Click listener for HomeActivity that opens one of three fixed social profile pages through
 * SettingsHelper.openUrl, with type choosing the page.
 */
package app.ui.callbacks;

import android.view.View;

import app.preferences.SettingsHelper;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SocialLinkClickListener implements View.OnClickListener {
    public final int type;
    public final HomeActivity activity;

    public SocialLinkClickListener(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 opens the Telegram channel.
            case 0:
                HomeActivity homeActivity = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                SettingsHelper.openUrl("https://t.me/example_jobs", homeActivity);
                return;
            // Type 1 opens the Instagram page.
            case 1:
                HomeActivity homeActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                SettingsHelper.openUrl("https://www.instagram.com/example_jobs", homeActivity2);
                return;
            // Every other type, negatives included, opens the Twitter page, so a new page needs
            // its own case above this default.
            default:
                HomeActivity homeActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity3, "this$0");
                SettingsHelper.openUrl("https://twitter.com/example_jobs", homeActivity3);
                return;
        }
    }
}
