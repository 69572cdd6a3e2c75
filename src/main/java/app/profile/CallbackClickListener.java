package app.profile;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind invokes the same callback. kind only changes the parameter name in the null-check
 * message, and 0 reports $onBack.
 */
public final class CallbackClickListener implements View.OnClickListener {
    public final Function0 callback;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch(kind){
            case 2:
                Function0 action=this.callback;
                Intrinsics.checkNotNullParameter(action, "$onButtonClicked");
                action.invoke();
                return;
            case 3:
                action=this.callback;
                Intrinsics.checkNotNullParameter(action, "$onButtonClicked");
                action.invoke();
                return;
            case 1:
                action=this.callback;
                Intrinsics.checkNotNullParameter(action, "$onButtonClicked");
                action.invoke();
                return;
            default:
                action=this.callback;
                Intrinsics.checkNotNullParameter(action, "$onButtonClicked");
                action.invoke();
                return;
            // Case order does not matter: 0 is matched here even though default comes first.
            case 0:
                action = this.callback;
                Intrinsics.checkNotNullParameter(action, "$onBack");
                action.invoke();
                return;
        }
    }


    public CallbackClickListener(Function0 callback, int kind) {
        this.kind=kind;
        this.callback = callback;
    }
}
