/*
 * Reacts to contract checkboxes by adding or removing the tag's numeric id in the owner's
 * selectedContracts list. Every kind runs the same add-or-remove steps, and kind 4 alone also logs
 * the list afterwards. Any kind outside 0 to 4 falls to the default branch, which behaves like
 * kinds 0 to 3. Checking never adds an id that is already there, and unchecking removes the id
 * whether or not it was present.
 */
package app.profile.contactinfo;

import android.util.Log;
import android.widget.CompoundButton;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the owner's selectedContracts in step with a checkbox. The id comes from the button's tag with
 * the text "contract_" removed, so a tag "contract_7" adds or removes 7.
 */
public final class ContractCheckListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Chooses a switch branch in onCheckedChanged, but it does not change which list is updated.
     */
    public final int kind;
    public final ProfileJobPreferenceFragment owner;

    public ContractCheckListener(ProfileJobPreferenceFragment jobPreferenceFragment, int kind) {
        this.kind = kind;
        this.owner = jobPreferenceFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int i = this.kind;
        ProfileJobPreferenceFragment jobPreferenceFragment = this.owner;
        switch (i) {
            case 0:
                // replace removes every occurrence of contract_ and matches case, then parseInt
                // reads the rest, so a tag contract_12 gives 12. A tag with other text, such as
                // Contract_12, makes parseInt throw NumberFormatException, and a button without a
                // tag throws on toString.
                int contractId = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                // A check for an id already in the list falls through to the final branch and
                // changes nothing, so repeated check events add the id only once.
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId)) {
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId));
                    return;
                } else if (!isChecked) {
                    // The id is boxed so remove is given an object to match by value. An id not in
                    // the list leaves it unchanged.
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId));
                    return;
                } else {
                    return;
                }
            case 1:
                // Same parsing as kind 0: a tag contract_3 that is checked adds 3 when 3 is
                // absent.
                int contractId2 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId2)) {
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId2));
                    return;
                } else if (!isChecked) {
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId2));
                    return;
                } else {
                    return;
                }
            case 2:
                int contractId3 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId3)) {
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId3));
                    return;
                } else if (!isChecked) {
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId3));
                    return;
                } else {
                    return;
                }
            case 3:
                int contractId4 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId4)) {
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId4));
                    return;
                } else if (!isChecked) {
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId4));
                    return;
                } else {
                    return;
                }
            case 4:
                int contractId5 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId5)) {
                    // Unlike the other branches, this one does not return early, so the log line
                    // below runs for both checking and unchecking.
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId5));
                } else if (!isChecked) {
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId5));
                }
                // Logs the whole selectedContracts list after every change made through kind 4.
                Log.i("TAG", Intrinsics.stringPlus("observers: ", jobPreferenceFragment.selectedContracts));
                return;
            default:
                // Any kind other than 0 to 4 lands here with the same steps as kind 0 and no
                // logging.
                int contractId6 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (isChecked && !jobPreferenceFragment.selectedContracts.contains(contractId6)) {
                    jobPreferenceFragment.selectedContracts.add(Integer.valueOf(contractId6));
                    return;
                } else if (!isChecked) {
                    jobPreferenceFragment.selectedContracts.remove(Integer.valueOf(contractId6));
                    return;
                } else {
                    return;
                }
        }
    }
}
