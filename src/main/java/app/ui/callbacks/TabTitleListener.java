package app.ui.callbacks;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.EditResumeActivity;

/**
 * Shows the text of the tab passed to c as the app bar title. a and b do nothing.
 */
public final class TabTitleListener implements TabLayout.d_2 {
    public final EditResumeActivity activity;

    public TabTitleListener(EditResumeActivity editResumeActivity) {
        this.activity = editResumeActivity;
    }

    @Override
    public final void a(TabLayout.g_2 gVar) {
    }

    @Override
    public final void b(TabLayout.g_2 gVar) {
    }

    @Override
    public final void c(TabLayout.g_2 gVar) {
        ((TextView) this.activity.findViewById(R.id.appbarTitle)).setText(gVar.b);
    }
}
