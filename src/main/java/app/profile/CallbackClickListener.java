/*
 * Runs a stored no-argument Kotlin function once for each click on the view it is attached to,
 * discarding the function's return value.
 */
package app.profile;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Every kind invokes the same callback.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;
    /**
     * Read in onClick, but no value changes the outcome, including values outside 0 to 3.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 2:
                Function0 action=this.callback;
                action.invoke();
                return;
            case 3:
                action=this.callback;
                action.invoke();
                return;
            case 1:
                action=this.callback;
                action.invoke();
                return;
            default:
                action=this.callback;
                action.invoke();
                return;
            case 0:
                action = this.callback;
                action.invoke();
                return;
        }
    }


    /**
     * Neither argument is checked; a null callback only fails when a click arrives.
     */
    public CallbackClickListener(Function0 callback, int kind) {
        this.kind=kind;
        this.callback = callback;
    }
}
