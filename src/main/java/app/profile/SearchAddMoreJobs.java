package app.profile;

/**
 * Started by SearchScrollListener once the end of the content is visible. It only calls
 * getJobs(false), and FragmentDataObserver then appends the page and clears isFirstLoad.
 */
@q7.e_2(c = "com.rendaren.estekhdam.fragments.home.SearchFragment$addMoreJobs$1", f = "SearchFragment.kt", l = {}, m = "invokeSuspend")
public final class SearchAddMoreJobs extends q7.i_2 implements t7.c_2 {
    public final SearchFragment fragment;

    public SearchAddMoreJobs(SearchFragment searchFragment, o7.d_2<? super SearchAddMoreJobs> continuation) {
        super(2, (o7.d_2) continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final o7.d_2<l7.j_2> create(Object obj, o7.d_2<?> continuation) {
        // Each run gets a fresh instance sharing only the fragment reference.
        return (o7.d_2<l7.j_2>) (o7.d_2) new SearchAddMoreJobs(this.fragment, (o7.d_2) continuation);
    }

    @Override
    public Object c(Object obj, Object obj2) {
        return ((SearchAddMoreJobs) create((a8.x_2) obj, (o7.d_2) obj2)).invokeSuspend(l7.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.c_2.i(obj);
        int i = SearchFragment.DEFAULT_POSITION;
        this.fragment.getJobs(false);
        return l7.j_2.a;
    }
}
