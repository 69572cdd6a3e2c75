/*
 * Watches one recovery-code digit field, known by its index into the array of all digit fields
 * that every watcher shares. A field other than the last moves focus forward whenever text is
 * inserted. The last field instead scans every field and, when none is empty, clicks the
 * fragment's send button so the code is submitted without a tap.
 */
package app.auth.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rendaren.estekhdam.R;

public final class DigitWatcher implements TextWatcher {
    public final PasswordRecoveryCodeFragment fragment;
    public final int index;
    public final EditText[] digitInputs;

    public DigitWatcher(int index, EditText[] digitInputs, PasswordRecoveryCodeFragment passwordRecoveryCodeFragment) {
        this.index = index;
        this.digitInputs = digitInputs;
        this.fragment = passwordRecoveryCodeFragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Move focus to the next digit; on the last digit, submit once every field is filled.
        boolean allFilled;
        EditText[] editTextArr = this.digitInputs;
        int lastIndex = editTextArr.length - 1;
        int index = this.index;
        if (index != lastIndex) {
            // count is the number of characters just inserted, so deleting a digit (count 0)
            // leaves focus where it is.
            if (count != 0) {
                this.digitInputs[index + 1].requestFocus();
                return;
            }
            return;
        }
        // Only the last field gets here, and even a deletion runs the scan. With four fields
        // holding 1, 2, empty, 4 the loop stops at position 2 with allFilled false.
        int length = editTextArr.length;
        int position = 0;
        while (true) {
            if (position >= length) {
                allFilled = true;
                break;
            } else if (editTextArr[position].getText().length() == 0) {
                allFilled = false;
                break;
            } else {
                position++;
            }
        }
        if (allFilled) {
            // performClick runs the same handler a tap on the send button would.
            View view = this.fragment.rootView;
            ((Button) view.findViewById(R.id.sendButton)).performClick();
        }
    }
}
