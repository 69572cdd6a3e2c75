/*
 * Routes taps on a bottom navigation bar inside HomeActivity, with type picking one of two menus.
 * Menu 0 switches among three fragment tabs and hands two other items to
 * SettingsHelper.openAutoLoginUrl with a fixed address; any other type switches among five
 * fragment tabs. For a tab, showFragment receives the chosen tab's tag first, followed by the tags
 * of the remaining tabs of that menu. The boolean result follows NavigationBarView's contract:
 * true marks the tapped item as selected, false keeps the previous selection.
 */
package app.ui.callbacks;

import android.view.MenuItem;

import app.preferences.SettingsHelper;
import com.google.android.material.navigation.NavigationBarView;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    /**
     * Chooses the menu handled in onNavigationItemSelected: 0 for the three-tab menu, any other
     * value, negatives included, for the five-tab menu.
     */
    public final int type;
    public final HomeActivity activity;

    public BottomNavListener(HomeActivity homeActivity, int type) {
        this.type = type;
        this.activity = homeActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem it) {
        String url;
        switch (this.type) {
            case 0:
                HomeActivity homeActivity = this.activity;
                // Both null checks throw NullPointerException before any item is handled if the
                // activity or the tapped item is null; the five-tab branch repeats them.
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                switch (it.getItemId()) {
                    case R.id.bottom_navigation_account:
                        // The three calls in this menu name the same three tags, only with the
                        // chosen one moved to the front.
                        homeActivity.showFragment("accountFragment", "searchFragment", "myAdsFragment");
                        break;
                    case R.id.bottom_navigation_create:
                        // The create and find-candidate items open a page instead of a tab and
                        // return false, so the bar keeps highlighting the tab that was already
                        // shown.
                        url = "https://jobs.example/employer/job/create";
                        SettingsHelper.openAutoLoginUrl(url, homeActivity);
                        return false;
                    case R.id.bottom_navigation_find_candidate:
                        url = "https://jobs.example/employer/find/candidate";
                        SettingsHelper.openAutoLoginUrl(url, homeActivity);
                        return false;
                    case R.id.bottom_navigation_my_ads:
                        homeActivity.showFragment("myAdsFragment", "searchFragment", "accountFragment");
                        break;
                    case R.id.bottom_navigation_search:
                        homeActivity.showFragment("searchFragment", "myAdsFragment", "accountFragment");
                        break;
                    // An id that is not part of this menu is left unselected.
                    default:
                        return false;
                }
                return true;
            default:
                HomeActivity homeActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(homeActivity2, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                switch (it.getItemId()) {
                    case R.id.bottom_navigation_account:
                        // Each call here passes the same five tags with only the chosen one moved
                        // first, so adding a tab means adding its tag to every call in this
                        // branch.
                        homeActivity2.showFragment("accountFragment", "searchFragment", "suggestFragment", "alertFragment", "profileFragment");
                        break;
                    case R.id.bottom_navigation_alert:
                        homeActivity2.showFragment("alertFragment", "profileFragment", "searchFragment", "suggestFragment", "accountFragment");
                        break;
                    case R.id.bottom_navigation_resume:
                        homeActivity2.showFragment("profileFragment", "searchFragment", "suggestFragment", "alertFragment", "accountFragment");
                        break;
                    case R.id.bottom_navigation_search:
                        homeActivity2.showFragment("searchFragment", "suggestFragment", "profileFragment", "alertFragment", "accountFragment");
                        break;
                    case R.id.bottom_navigation_suggest:
                        homeActivity2.showFragment("suggestFragment", "searchFragment", "profileFragment", "alertFragment", "accountFragment");
                        break;
                    default:
                        return false;
                }
                return true;
        }
    }
}
