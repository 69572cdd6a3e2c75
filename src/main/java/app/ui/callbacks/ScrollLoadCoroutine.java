/*
 * Coroutine body for FlaggedJobActivity that runs on a scroll event and starts loading the next
 * page of jobs when the scroll view is at its bottom. create and invoke each build a fresh
 * instance bound to the same activity, and invoke runs invokeSuspend directly with Unit; that body
 * has no suspending calls, so it finishes in one pass. The load flags it reads and sets are fields
 * shared with the activity.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.rendaren.estekhdam.R;
import com.bumptech.glide.Glide;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rendaren.estekhdam.activities.FlaggedJobActivity$scrollEvent$1$1", f = "FlaggedJobActivity.kt", l = {}, m = "invokeSuspend")
public final class ScrollLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlaggedJobActivity activity;

    public ScrollLoadCoroutine(FlaggedJobActivity flaggedJobActivity, Continuation<? super ScrollLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.activity = flaggedJobActivity;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ScrollLoadCoroutine(activity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        ScrollLoadCoroutine coroutine = new ScrollLoadCoroutine(activity, continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure instead of a value.
        ResultKt.throwOnFailure(result);
        // The view is at its bottom when the content's bottom edge is no lower than the visible
        // height plus the scroll offset. Example: content bottom 2000, height 800 and scrollY 1200
        // give 2000 <= 2000 and a load; scrollY 1100 gives 1900 and nothing happens.
        int bottom = ((NestedScrollView) this.activity.findViewById(R.id.scrollView)).getChildAt(0).getBottom();
        if (bottom <= ((NestedScrollView) this.activity.findViewById(R.id.scrollView)).getHeight() + ((NestedScrollView) this.activity.findViewById(R.id.scrollView)).getScrollY()) {
            FlaggedJobActivity flaggedJobActivity = this.activity;
            // isLoadingPage is set before addMoreJobs, so later scroll events in this state start no
            // second load.
            if (!flaggedJobActivity.isLoadingPage && !flaggedJobActivity.reachedEnd && flaggedJobActivity.mayLoadMore) {
                flaggedJobActivity.isLoadingPage = true;
                flaggedJobActivity.addMoreJobs();
                ((ImageView) this.activity.findViewById(R.id.loadingImage)).setVisibility(View.VISIBLE);
                // Glide plays the loading drawable as a GIF in loadingImage, which was made
                // visible just before.
                Glide.with(this.activity).asGif().load(R.drawable.loading)
                        .into((ImageView) this.activity.findViewById(R.id.loadingImage));
            }
        }
        return Unit.INSTANCE;
    }
}
