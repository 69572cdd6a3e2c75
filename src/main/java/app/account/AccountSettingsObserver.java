package app.account;

import androidx.lifecycle.Observer;

import app.jobs.ui.PopupHelper;
import app.jobs.ui.PrefsStore;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.model.AccountSettingsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

/**
 * Observer of the account screen's server responses, chosen by {@code kind}.
 * <ul>
 *   <li><b>0</b> — on status 1, store the job-seeker status and update the view</li>
 *   <li>any other — dismiss the dialog, then on status 1 update the view and
 *   show the success message, else show the server's message as an error</li>
 * </ul>
 */
public final class AccountSettingsObserver implements Observer {

    /**
     * Fixed at construction. 0 handles the status fetch; every other value handles the save
     * result.
     */
    public final int kind;

    public final AccountFragment owner;

    public AccountSettingsObserver(AccountFragment owner, int branch) {
        this.kind = branch;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        int branch = kind;
        AccountFragment owner = this.owner;
        switch (branch) {
            case 0: {
                ServerResponseModel response = (ServerResponseModel) t;
                // On any status other than 1, refreshFlag keeps its value and neither
                // preferences nor views change.
                if (response.getStatus() == 1) {
                    owner.refreshFlag = false;
                    // The status is stored before updateVisibility runs, so the saved value
                    // matches what is shown. getData() is cast three times and must hold an
                    // AccountSettingsModel.
                    owner.getPreferences().putInt(
                            "account_status",
                            ((AccountSettingsModel) response.getData()).getJob_seeker());
                    owner.updateVisibility(
                            ((AccountSettingsModel) response.getData()).getMobile_verify(),
                            ((AccountSettingsModel) response.getData()).getJob_seeker());
                    return;
                }
                return;
            }
            default: {
                ServerResponseModel response2 = (ServerResponseModel) t;
                // The dialog is dismissed before the status check, so it closes on success and on
                // failure alike.
                owner.getPopups().dismiss();
                if (response2.getStatus() == 1) {
                    // No mobile verification value is passed here. The status shown is the one
                    // read back from preferences, not one from this response.
                    owner.updateVisibility(null,
                            PrefsStore.getInt(owner.getPreferences(),
                                    "account_status",
                                    0, 2));
                    PopupHelper popups = owner.getPopups();
                    String string = owner.getString(R.string.profile_settings_successfully_updated);
                    popups.showSuccessPopup(string);
                    return;
                }
                // The server's message is shown as given; nothing here checks it for null or
                // empty.
                owner.getPopups().showErrorPopup(response2.getMessage());
                return;
            }
        }
    }
}
