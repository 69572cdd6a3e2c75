package app.ui.callbacks;

import com.rendaren.estekhdam.activities.ContactActivity;

/**
 * Action that finishes the contact activity and returns l7.j_2.a.
 */
public final class FinishActivityAction extends u7.e_2 implements t7.a_2 {
    public final ContactActivity activity;

    public FinishActivityAction(ContactActivity contactActivity) {
        super(0);
        this.activity = contactActivity;
    }

    @Override
    public final Object a() {
        this.activity.finish();
        return l7.j_2.a;
    }
}
