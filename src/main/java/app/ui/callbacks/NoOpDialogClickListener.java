/*
 * Dialog click listener whose onClick does nothing; it holds no state, so the single shared
 * INSTANCE can serve any dialog that uses it.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import com.rendaren.estekhdam.activities.HomeActivity;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
