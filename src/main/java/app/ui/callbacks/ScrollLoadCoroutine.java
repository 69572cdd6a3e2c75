package app.ui.callbacks;

import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;

/**
 * Runs on a scroll event and loads the next page once the end of the scroll content is in view.
 */
@q7.e_2(c = "com.rendaren.estekhdam.activities.FlaggedJobActivity$scrollEvent$1$1", f = "FlaggedJobActivity.kt", l = {}, m = "invokeSuspend")
public final class ScrollLoadCoroutine extends q7.i_2 implements t7.c_2 {
    public final FlaggedJobActivity activity;

    public ScrollLoadCoroutine(FlaggedJobActivity flaggedJobActivity, o7.d_2<? super ScrollLoadCoroutine> continuation) {
        super(2, (o7.d_2) continuation);
        this.activity = flaggedJobActivity;
    }

    @Override
    public final o7.d_2<l7.j_2> create(Object obj, o7.d_2<?> continuation) {
        return (o7.d_2<l7.j_2>) (o7.d_2) new ScrollLoadCoroutine(activity, (o7.d_2) continuation);
    }

    // Builds a fresh instance, runs its body at once, and always returns unit.
    @Override
    public final Object c(Object obj, Object obj2) {
        o7.d_2 continuation = (o7.d_2) obj2;
        ScrollLoadCoroutine coroutine = new ScrollLoadCoroutine(activity, continuation);
        l7.j_2 unit = l7.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.c_2.i(obj);
        // The end is reached when the child's bottom is within the viewport's lower edge. For
        // example, bottom 2000 against height 800 plus scrollY 1200 gives 2000 <= 2000, so a load
        // starts.
        int bottom = ((NestedScrollView) this.activity.findViewById(com.karumi.dexter.R.id.scrollView)).getChildAt(0).getBottom();
        if (bottom <= ((NestedScrollView) this.activity.findViewById(com.karumi.dexter.R.id.scrollView)).getHeight() + ((NestedScrollView) this.activity.findViewById(com.karumi.dexter.R.id.scrollView)).getScrollY()) {
            FlaggedJobActivity flaggedJobActivity = this.activity;
            // isFirstLoad is set before addMoreJobs, so later scroll events in this state start no
            // second load.
            if (!flaggedJobActivity.isFirstLoad && !flaggedJobActivity.isLoadingMore && flaggedJobActivity.isFirstPage) {
                flaggedJobActivity.isFirstLoad = true;
                flaggedJobActivity.addMoreJobs();
                ((ImageView) this.activity.findViewById(R.id.loadingImage)).setVisibility(0);
                com.bumptech.glide.b_2.e(this.activity).k().C(new Integer(R.drawable.loading))
                        .B((ImageView) this.activity.findViewById(R.id.loadingImage));
            }
        }
        return l7.j_2.a;
    }
}
