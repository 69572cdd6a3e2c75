/*
 * Scroll listener for the search screen that starts loading the next page once the
 * NestedScrollView reaches the end of its content. It guards on the paging fields that
 * FragmentDataObserver maintains and sets requestPending before launching SearchAddMoreJobs in the
 * HomeActivity scope. The observer clears requestPending when the page arrives.
 */
package app.profile;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SearchScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    /**
     * Layout searched for scrollView in the bottom check; after the check passes, the fragment's
     * rootView is used instead.
     */
    public final View view;
    public final SearchFragment fragment;

    @Override
    public final void onScrollChanged() {
        View view = this.view;
        SearchFragment searchFragment = this.fragment;
        // Bottom edge of the scroll view's first child, which is the content height when that
        // child starts at 0. For example, with bottom 2000, height 800 and scrollY 1200, the test
        // 2000 <= 2000 is true and a load is considered.
        int bottom = ((NestedScrollView) view.findViewById(R.id.scrollView)).getChildAt(0).getBottom();
        int height = ((NestedScrollView) view.findViewById(R.id.scrollView)).getHeight();
        // Reached the bottom of the scroll content: load the next page
        if (bottom <= ((NestedScrollView) view.findViewById(R.id.scrollView)).getScrollY() + height) {
            // All four must hold: isConnected is set, requestPending is clear (no load
            // running), endReached is clear (an empty page sets it) and canLoadMore is set (the
            // last page had exactly 10 jobs).
            HomeActivity homeActivity = searchFragment.activity;
            if (homeActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            } else if (homeActivity.isConnected && !searchFragment.requestPending && !searchFragment.endReached && searchFragment.canLoadMore) {
                // Set before anything else, so scroll events that arrive before the page returns
                // fail the check and do not start a second load.
                searchFragment.requestPending = true;
                View rootView = searchFragment.rootView;
                if (rootView != null) {
                    ((ImageView) rootView.findViewById(com.rendaren.estekhdam.R.id.searchLoadingImage)).setVisibility(View.VISIBLE);
                    View rootView2 = searchFragment.rootView;
                    if (rootView2 != null) {
                        FrameLayout layout = (NestedScrollView) rootView2.findViewById(R.id.scrollView);
                        View rootView3 = searchFragment.rootView;
                        if (rootView3 != null) {
                            // The new position is based on the current scrollY read again from
                            // rootView, plus 50.
                            layout.setScrollY(((NestedScrollView) rootView3.findViewById(R.id.scrollView)).getScrollY() + 50);
                            HomeActivity homeActivity2 = searchFragment.activity;
                            if (homeActivity2 != null) {
                                // Launched on the activity, which serves as the CoroutineScope,
                                // with the default start and an empty extra context, so the
                                // activity's own context decides the dispatcher.
                                BuildersKt.launch(homeActivity2, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchAddMoreJobs(searchFragment, null));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            }
        }
    }

    /**
     * Both references are held for the life of the listener; view is the one searched in the
     * bottom check.
     */
    public SearchScrollListener(View view, SearchFragment searchFragment) {
        this.view = view;
        this.fragment = searchFragment;
    }
}
