/*
 * Forwards a tap to the fragment's updateSwitchButtons, passing the two buttons captured at
 * construction and a side name chosen by action.
 */
package app.account;

import android.view.View;
import android.widget.Button;


/**
 * Click handler of a two-button switch. {@code action} 0 passes "right" to
 * {@code updateSwitchButtons}, any other value passes "left".
 */
public final class ButtonToggleListener implements View.OnClickListener {

    public final int action;

    public final AlertSettingsFragment owner;

    public final Button leftButton;

    public final Button rightButton;

    /**
     * The last constructor argument becomes action, and every field is final, so a given listener
     * sends the same side on every tap.
     */
    public ButtonToggleListener(AlertSettingsFragment owner, Button leftButton, Button rightButton, int branch) {
        this.action = branch;
        this.owner = owner;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    @Override
    public final void onClick(View view) {
        int branch = action;
        AlertSettingsFragment owner = this.owner;
        Button leftButton = this.leftButton;
        Button rightButton = this.rightButton;
        switch (branch) {
            case 0: {
                // The buttons are passed in the same left-then-right order in both branches; only
                // the side string differs.
                owner.updateSwitchButtons(leftButton, rightButton, "right");
                return;
            }
            default: {
                owner.updateSwitchButtons(leftButton, rightButton, "left");
                return;
            }
        }
    }
}
