/*
 * Runs the action for one entry of the contact popup. Depending on mode, it hands the stored phone
 * number or email address to PopupHelper.dialPhone or PopupHelper.sendEmail, together with the
 * owning helper. JobContactClickListener creates one instance per tappable view, so the mode only
 * records which view the listener sits on.
 */
package app.jobs.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click behavior for contact info action buttons.
 * Modes 0-2 dial the phone number, the other modes send an email.
 */
public final class ContactActionListener implements View.OnClickListener {

    /**
     * In JobContactClickListener, 0–2 are the phone card, number and label, and 3–5 are the email
     * card, address and label; any value above 2 takes the email path.
     */
    public final int mode;
    /**
     * Phone number for modes 0–2, email address otherwise.
     */
    public final String value;
    public final PopupHelper owner;

    public ContactActionListener(String value, PopupHelper owner, int mode) {
        this.mode = mode;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                String value = this.value;
                PopupHelper owner = this.owner;
                // Throws NullPointerException when no helper was given, before any dial or email
                // is attempted.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.dialPhone(value, owner);
                break;
            }
            case 1: {
                String value = this.value;
                PopupHelper owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.dialPhone(value, owner);
                break;
            }
            case 2: {
                String value = this.value;
                PopupHelper owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.dialPhone(value, owner);
                break;
            }
            case 3: {
                String value = this.value;
                PopupHelper owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.sendEmail(value, owner);
                break;
            }
            case 4: {
                String value = this.value;
                PopupHelper owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.sendEmail(value, owner);
                break;
            }
            default: {
                String value = this.value;
                PopupHelper owner = this.owner;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                PopupHelper.sendEmail(value, owner);
                break;
            }
        }
    }
}
