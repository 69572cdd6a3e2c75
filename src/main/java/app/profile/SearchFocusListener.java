package app.profile;

import android.view.View;

import com.rendaren.estekhdam.activities.HomeActivity;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Passes each focus change, and whether the view now has focus, on to scrollSearchInputOnFocus with
 * the owning fragment. If the fragment has no activity, it ends in throw null.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final SearchFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchFragment searchFragment = this.fragment;
        HomeActivity homeActivity = searchFragment.activity;
        if (homeActivity != null) {
            BuildersKt.launch(homeActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ScrollSearchInputOnFocusKt.scrollSearchInputOnFocus(hasFocus, searchFragment, continuation));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    public SearchFocusListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }
}
