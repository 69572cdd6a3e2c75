/*
 * A coroutine body, launched on each scroll change of the applied-jobs screen, that asks the
 * activity for the next page when the scroll view's content bottom is in view. Whether a load
 * starts depends on three activity flags, and when it does, the activity's loading image is shown
 * with an animated GIF.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.Glide;
import com.rendaren.estekhdam.activities.AppliedActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.rendaren.estekhdam.activities.AppliedActivity$scrollEvent$1$1", f = "AppliedActivity.kt", l = {}, m = "invokeSuspend")
public final class AppliedScrollEventJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AppliedActivity activity;

  // Ignores the scope and builds a fresh job bound to the same activity and the given
  // continuation, then runs its body at once with Unit as the result, so it never suspends.
  @Override
  public Object invoke(Object scope, Object completion) {
    Continuation continuation = (Continuation) completion;
    AppliedScrollEventJob job = new AppliedScrollEventJob(this.activity, continuation);
    Unit unit = Unit.INSTANCE;
    job.invokeSuspend(unit);
    return unit;
  }

  public AppliedScrollEventJob(AppliedActivity appliedActivity, Continuation<? super AppliedScrollEventJob> continuation) {
    // Arity 2 matches the two arguments taken by invoke.
    super(2, (Continuation) continuation);
    this.activity = appliedActivity;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
    return (Continuation<Unit>) (Continuation) new AppliedScrollEventJob(this.activity, (Continuation) continuation);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    // The content counts as at the bottom when its child's bottom edge is no lower than scrollY
    // plus the view height: bottom 2000, height 800 and scrollY 1200 give 2000 <= 2000, so a load
    // is considered; scrollY 1100 gives 1900 and nothing happens.
    int bottom = ((NestedScrollView) this.activity.findViewById(com.rendaren.estekhdam.R.id.scrollView)).getChildAt(0)
        .getBottom();
    int height = ((NestedScrollView) this.activity.findViewById(com.rendaren.estekhdam.R.id.scrollView)).getHeight();
    if (bottom <= ((NestedScrollView) this.activity.findViewById(com.rendaren.estekhdam.R.id.scrollView)).getScrollY() + height) {
      AppliedActivity appliedActivity = this.activity;
      // Loads only when isLoadingPage and reachedEnd are false and mayLoadMore is true.
      // isLoadingPage is set before loading, so later scroll events start no second load.
      if (!appliedActivity.isLoadingPage && !appliedActivity.reachedEnd && appliedActivity.mayLoadMore) {
        appliedActivity.isLoadingPage = true;
        appliedActivity.addMoreJobs();
        ((ImageView) this.activity.findViewById(com.rendaren.estekhdam.R.id.loadingImage)).setVisibility(View.VISIBLE);
        Glide.with(this.activity).asGif().load(com.rendaren.estekhdam.R.drawable.loading)
            .into((ImageView) this.activity.findViewById(com.rendaren.estekhdam.R.id.loadingImage));
      }
    }
    return Unit.INSTANCE;
  }
}
