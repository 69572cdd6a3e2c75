/*
 * Closes the owning PopupHelper on click. Every mode, including any unlisted value, ends in the
 * same dismiss() call, so mode only tells instances apart.
 */
package app.jobs.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Simple click listener to dismiss popups/dialogs.
 */
public final class DismissClickListener implements View.OnClickListener {

    /**
     * Any int is accepted; values other than 0–2 fall to the default branch, which acts the same.
     */
    public final int mode;
    public final PopupHelper owner;

    public DismissClickListener(PopupHelper owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                PopupHelper helper = owner;
                // Fails with NullPointerException on a null owner instead of dismissing.
                Intrinsics.checkNotNullParameter(helper, "this$0");
                helper.dismiss();
                break;
            }
            case 1: {
                PopupHelper helper = owner;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                helper.dismiss();
                break;
            }
            case 2: {
                PopupHelper helper = owner;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                helper.dismiss();
                break;
            }
            default: {
                PopupHelper helper = owner;
                Intrinsics.checkNotNullParameter(helper, "this$0");
                helper.dismiss();
                break;
            }
        }
    }
}
