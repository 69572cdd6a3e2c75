package app.ui.callbacks;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.EditResumeActivity;

/**
 * Shows the text of the selected tab as the app bar title. Reselecting and unselecting do nothing.
 */
public final class TabTitleListener implements TabLayout.OnTabSelectedListener {
    public final EditResumeActivity activity;

    public TabTitleListener(EditResumeActivity editResumeActivity) {
        this.activity = editResumeActivity;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        ((TextView) this.activity.findViewById(R.id.appbarTitle)).setText(tab.getText());
    }
}
