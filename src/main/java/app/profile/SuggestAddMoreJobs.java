package app.profile;

import android.util.Log;

/**
 * Loads the next suggestion page by calling loadSuggestions(false). The page counter is read here
 * but never changed.
 */
@q7.e_2(c = "com.rendaren.estekhdam.fragments.home.SuggestFragment$addMoreJobs$1", f = "SuggestFragment.kt", l = {}, m = "invokeSuspend")
public final class SuggestAddMoreJobs extends q7.i_2 implements t7.c_2 {
    public final SuggestFragment fragment;

    public SuggestAddMoreJobs(SuggestFragment suggestFragment, o7.d_2<? super SuggestAddMoreJobs> continuation) {
        super(2, (o7.d_2) continuation);
        this.fragment = suggestFragment;
    }

    @Override
    public final o7.d_2<l7.j_2> create(Object obj, o7.d_2<?> continuation) {
        return (o7.d_2<l7.j_2>) (o7.d_2) new SuggestAddMoreJobs(this.fragment, (o7.d_2) continuation);
    }

    @Override
    public Object c(Object obj, Object obj2) {
        return ((SuggestAddMoreJobs) create((a8.x_2) obj, (o7.d_2) obj2)).invokeSuspend(l7.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.c_2.i(obj);
        SuggestFragment suggestFragment = this.fragment;
        // Logs the page value before the load starts, so the log shows the page that is about to
        // be requested.
        Log.i("_TAG", u7.d_2.i("addMoreJobs query call: page :", new Integer(suggestFragment.page)));
        suggestFragment.loadSuggestions(false);
        return l7.j_2.a;
    }
}
