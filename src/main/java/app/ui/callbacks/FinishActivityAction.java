/*
 * Wraps a ContactActivity so that code expecting a Kotlin Function0 can close that activity.
 */
package app.ui.callbacks;

import com.rendaren.estekhdam.activities.ContactActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Action that finishes the contact activity and returns Unit.
 */
public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final ContactActivity activity;

    public FinishActivityAction(ContactActivity contactActivity) {
        // Lambda takes the arity, here 0 to match Function0's no-argument invoke.
        super(0);
        this.activity = contactActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
