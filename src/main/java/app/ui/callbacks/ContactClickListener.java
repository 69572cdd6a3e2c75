/*
 * Routes clicks on the contact screen by a type code fixed at construction: 0 finishes the
 * activity, and the other codes each open a fixed external link through SettingsHelper.openUrl.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.view.View;

import com.rendaren.estekhdam.activities.ContactActivity;

import app.jobs.ui.PrefsStore;
import app.preferences.SettingsHelper;
import kotlin.jvm.internal.Intrinsics;

public final class ContactClickListener implements View.OnClickListener {
  public final int type;
  public final ContactActivity activity;

  @Override
  public final void onClick(View view) {
    // Each case performs one action and breaks.
    switch (this.type) {
        case 1: {
            ContactActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // The chat link's message text ends with the user_id read from the preference store, 0
            // when absent, followed by a newline.
            SettingsHelper.openUrl("https://wa.me/980000000000?text=\u06a9\u0627\u0631\u0628\u0631\u06cc:"
                    + PrefsStore.getInt(activity.preferenceStore.getValue(), "user_id", 0, 2) + "\n", activity);
            break;
        }
        case 0: {
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            break;
        }
        case 2: {
            ContactActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsHelper.openUrl("https://t.me/example_support", activity);
            break;
        }
        // Any type other than 0, 1 or 2 opens the social profile link.
        default: {
            ContactActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            SettingsHelper.openUrl("https://www.instagram.com/example_support", activity);
            break;
        }
    }
  }

  public ContactClickListener(ContactActivity contactActivity, int type) {
    this.type = type;
    this.activity = contactActivity;
  }
}
