/*
 * One scroll-change listener shared by four screens, picked by the kind set in the constructor,
 * that pages in more jobs when the user scrolls to the bottom. For the applied and flagged-job
 * activities it only launches a coroutine per scroll event, and that coroutine does the checking.
 * For the two fragments it checks synchronously whether the scroll view's content bottom is in
 * view and whether connectivity and the fragment's paging flags allow a load. A load then sets
 * requestPending, shows the loading image, nudges the scroll position, and launches the fragment's
 * load coroutine on the host activity; requestPending stays set until cleared elsewhere, such as
 * by ServerResponseObserver on a successful page.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.R;

import app.account.AddMoreJobsContinuation;
import app.account.MyJobsFragment;
import app.profile.SuggestAddMoreJobs;
import app.profile.SuggestFragment;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ScrollLoadListener implements ViewTreeObserver.OnScrollChangedListener {

    /**
     * The kind selects the branch and fixes the type that target is cast to: 0 AppliedActivity, 1
     * FlaggedJobActivity, 2 MyJobsFragment, 3 SuggestFragment.
     */
    public final int kind;
    /**
     * Held as Object so one field serves all four kinds; each constructor pairs it with the
     * matching kind, so the casts in onScrollChanged hold.
     */
    public final Object target;

    @Override
    public final void onScrollChanged() {
        switch (this.kind) {
            case 1: {
                FlaggedJobActivity flaggedJobActivity = (FlaggedJobActivity) this.target;
                Intrinsics.checkNotNullParameter(flaggedJobActivity, "this$0");
                // No check happens here; every scroll event launches a new coroutine in the
                // activity's scope, and any bottom check is up to that coroutine.
                BuildersKt.launch(flaggedJobActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ScrollLoadCoroutine(flaggedJobActivity, null));
                break;
            }
            case 0: {
                AppliedActivity appliedActivity = (AppliedActivity) this.target;
                Intrinsics.checkNotNullParameter(appliedActivity, "this$0");
                // Same as kind 1, with AppliedScrollEventJob doing the bottom and flag checks.
                BuildersKt.launch(appliedActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AppliedScrollEventJob(appliedActivity, null));
                break;
            }
            case 2: {
                MyJobsFragment myJobsFragment = (MyJobsFragment) this.target;
                Intrinsics.checkNotNullParameter(myJobsFragment, "this$0");
                // rootView is re-read before each use; if it is null the method throws
                // UninitializedPropertyAccessException naming v rather than a
                // NullPointerException.
                View view = myJobsFragment.rootView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                // The scroll view's first child is taken as the whole content, so its bottom is
                // the content height in scroll coordinates.
                int bottom = ((NestedScrollView) view.findViewById(R.id.scrollView)).getChildAt(0).getBottom();
                View view1 = myJobsFragment.rootView;
                if (view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                int height = ((NestedScrollView) view1.findViewById(R.id.scrollView)).getHeight();
                View view2 = myJobsFragment.rootView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                // At the bottom when the content's bottom edge is no lower than scrollY plus the
                // viewport height: bottom 3000, height 1000 and scrollY 2000 give 3000 <= 3000;
                // scrollY 1990 gives 2990 and no load.
                if (bottom <= ((NestedScrollView) view2.findViewById(R.id.scrollView)).getScrollY() + height) {
                    // activity is the fragment's host HomeActivity; its isConnected flag also
                    // gates the load.
                    HomeActivity activity = myJobsFragment.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // requestPending is set before the load starts and cleared when a page arrives,
                    // so repeated scroll events at the bottom start no second load. endReached stops
                    // paging after an empty page. canLoadMore is true only after a page of exactly 10
                    // items.
                    if (activity.isConnected && !myJobsFragment.requestPending && !myJobsFragment.endReached && myJobsFragment.canLoadMore) {
                        myJobsFragment.requestPending = true;
                        // The bottom loading image is made visible before the load starts.
                        View view3 = myJobsFragment.rootView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        ((ImageView) view3.findViewById(com.rendaren.estekhdam.R.id.searchLoadingImage))
                                .setVisibility(View.VISIBLE);
                        View view4 = myJobsFragment.rootView;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        FrameLayout layout = (NestedScrollView) view4.findViewById(R.id.scrollView);
                        View view5 = myJobsFragment.rootView;
                        if (view5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        // Moves the scroll position 50 pixels further down; since requestPending
                        // is already true, any scroll event this fires fails the guard and starts
                        // no second load.
                        layout.setScrollY(((NestedScrollView) view5.findViewById(R.id.scrollView)).getScrollY() + 50);
                        HomeActivity activity1 = myJobsFragment.activity;
                        if (activity1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        // The load coroutine runs in the host activity's scope, not the
                        // fragment's, and is given the fragment to update.
                        BuildersKt.launch(activity1, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddMoreJobsContinuation(myJobsFragment, null));
                    }
                }
                break;
            }
            // Reached by kind 3 (SuggestFragment). requestPending is the in-flight guard,
            // endReached stops paging, and initialized must be true before any load.
            default: {
                // Mirrors kind 2 step for step, with SuggestFragment's fields and
                // SuggestAddMoreJobs as the load coroutine.
                SuggestFragment suggestFragment = (SuggestFragment) this.target;
                Intrinsics.checkNotNullParameter(suggestFragment, "this$0");
                View view = suggestFragment.rootView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                int bottom = ((NestedScrollView) view.findViewById(R.id.scrollView)).getChildAt(0).getBottom();
                View view1 = suggestFragment.rootView;
                if (view1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                int height = ((NestedScrollView) view1.findViewById(R.id.scrollView)).getHeight();
                View view2 = suggestFragment.rootView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
                if (bottom <= ((NestedScrollView) view2.findViewById(R.id.scrollView)).getScrollY() + height) {
                    HomeActivity activity = suggestFragment.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // All four conditions must hold: a connected device at the bottom with
                    // requestPending false still loads nothing when canLoadMore is false after a
                    // short page.
                    if (activity.isConnected && !suggestFragment.requestPending && !suggestFragment.endReached && suggestFragment.canLoadMore) {
                        suggestFragment.requestPending = true;
                        View view3 = suggestFragment.rootView;
                        if (view3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        ((ImageView) view3.findViewById(com.rendaren.estekhdam.R.id.searchLoadingImage))
                                .setVisibility(View.VISIBLE);
                        View view4 = suggestFragment.rootView;
                        if (view4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        FrameLayout layout = (NestedScrollView) view4.findViewById(R.id.scrollView);
                        View view5 = suggestFragment.rootView;
                        if (view5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                        // Same 50-pixel nudge, applied after requestPending is set.
                        layout.setScrollY(((NestedScrollView) view5.findViewById(R.id.scrollView)).getScrollY() + 50);
                        HomeActivity activity1 = suggestFragment.activity;
                        if (activity1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        BuildersKt.launch(activity1, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuggestAddMoreJobs(suggestFragment, null));
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 3 has no case label, so it reaches default; any kind other than 0, 1 or 2 would be cast
     * to SuggestFragment.
     */
    public ScrollLoadListener(SuggestFragment suggestFragment) {
        this.kind = 3;
        this.target = suggestFragment;
    }

    /**
     * Kind 0 launches AppliedScrollEventJob for the activity.
     */
    public ScrollLoadListener(AppliedActivity appliedActivity) {
        this.kind = 0;
        this.target = appliedActivity;
    }

    /**
     * Kind 1 launches ScrollLoadCoroutine for the activity.
     */
    public ScrollLoadListener(FlaggedJobActivity flaggedJobActivity) {
        this.kind = 1;
        this.target = flaggedJobActivity;
    }

    /**
     * Kind 2 runs the synchronous bottom check on the fragment's rootView.
     */
    public ScrollLoadListener(MyJobsFragment myJobsFragment) {
        this.kind = 2;
        this.target = myJobsFragment;
    }
}
