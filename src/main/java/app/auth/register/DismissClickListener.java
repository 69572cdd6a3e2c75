/*
 * Closes whichever dialog it is attached to; the single static instance holds no state, so every
 * caller shares it.
 */
package app.auth.register;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener instance = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
