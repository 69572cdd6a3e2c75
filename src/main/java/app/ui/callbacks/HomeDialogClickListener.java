/*
 * Dialog button handler for HomeActivity whose type picks the action; the index of the clicked
 * button is not read.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HomeDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final HomeActivity activity;

    public HomeDialogClickListener(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                HomeActivity homeActivity = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity, and the transition override then plays the given exit
                // animations instead of the default.
                homeActivity.finishAffinity();
                homeActivity.overridePendingTransition(R.anim.slide_leave, R.anim.slide_leave_bottom);
                return;
            default:
                HomeActivity homeActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                // Any type other than 0 calls shareApp.
                homeActivity2.shareApp();
                return;
        }
    }
}
