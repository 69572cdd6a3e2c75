package app.profile.contactinfo;

import android.util.Log;
import android.widget.CompoundButton;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the owner's selectedIds in step with a checkbox. The id comes from the button's tag with
 * the text "contract_" removed, so a tag "contract_7" adds or removes 7.
 */
public final class ContractCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final ProfileJobPreferenceFragment owner;

    public ContractCheckListener(ProfileJobPreferenceFragment jobPreferenceFragment, int i) {
        this.kind = i;
        this.owner = jobPreferenceFragment;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = this.kind;
        ProfileJobPreferenceFragment jobPreferenceFragment = this.owner;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                // The tag must be set, and what is left after removing "contract_" must be a plain
                // integer. A null tag throws NullPointerException at toString(), and any other
                // text makes parseInt throw NumberFormatException.
                int parseInt = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                // The contains check keeps a repeated check event from adding the same id twice.
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt));
                    return;
                } else if (!z) {
                    // Boxing to Integer selects remove(Object), so the id is removed by value. An
                    // unboxed int would pick remove(int) on a List and remove by position.
                    // Unchecking an id that is not present changes nothing.
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt));
                    return;
                } else {
                    return;
                }
            case 1:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                int parseInt2 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt2)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt2));
                    return;
                } else if (!z) {
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt2));
                    return;
                } else {
                    return;
                }
            case 2:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                int parseInt3 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt3)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt3));
                    return;
                } else if (!z) {
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt3));
                    return;
                } else {
                    return;
                }
            case 3:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                int parseInt4 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt4)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt4));
                    return;
                } else if (!z) {
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt4));
                    return;
                } else {
                    return;
                }
            case 4:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                int parseInt5 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                // This branch does not return early, so the log below runs after both adding and
                // removing.
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt5)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt5));
                } else if (!z) {
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt5));
                }
                // Logs the whole selectedIds list after every change made through kind 4.
                Log.i("TAG", Intrinsics.stringPlus("observers: ", jobPreferenceFragment.selectedIds));
                return;
            default:
                Intrinsics.checkNotNullParameter(jobPreferenceFragment, "this$0");
                int parseInt6 = Integer.parseInt(StringsKt.replace(compoundButton.getTag().toString(), "contract_", "", false));
                if (z && !jobPreferenceFragment.selectedIds.contains(parseInt6)) {
                    jobPreferenceFragment.selectedIds.add(Integer.valueOf(parseInt6));
                    return;
                } else if (!z) {
                    jobPreferenceFragment.selectedIds.remove(Integer.valueOf(parseInt6));
                    return;
                } else {
                    return;
                }
        }
    }
}
