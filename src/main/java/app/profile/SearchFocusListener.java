package app.profile;

import android.view.View;

import com.rendaren.estekhdam.activities.HomeActivity;

/**
 * Passes each focus change, and whether the view now has focus, on to SearchFocusCoroutine with
 * the owning fragment. If the fragment has no activity, it ends in throw null.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean z) {
        SearchFragment searchFragment = this.fragment;
        int i = SearchFragment.DEFAULT_POSITION;
        u7.d_2.e(searchFragment, "this$0");
        HomeActivity homeActivity = searchFragment.activity;
        if (homeActivity != null) {
            n7.a_2.c(homeActivity, null, 0, new SearchFocusCoroutine(z, searchFragment, null), 3, null);
        } else {
            u7.d_2.k("activity");
            throw null;
        }
    }

    public SearchFocusListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
