/*
 * Coroutine body that loads the next page of search results by calling searchJobs(false) on the
 * fragment. SearchScrollListener launches it after setting requestPending. It has no suspension
 * points, so it runs straight through the first time it is resumed.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Started by SearchScrollListener once the end of the content is visible. It only calls
 * getJobs(false), and FragmentDataObserver then appends the page and clears requestPending.
 */
@DebugMetadata(c = "com.rendaren.estekhdam.fragments.home.SearchFragment$addMoreJobs$1", f = "SearchFragment.kt", l = {}, m = "invokeSuspend")
public final class SearchAddMoreJobs extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SearchFragment fragment;

    // Arity 2 matches the (scope, completion) shape of Function2.
    public SearchAddMoreJobs(SearchFragment searchFragment, Continuation<? super SearchAddMoreJobs> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Each launch gets a new instance bound to the same fragment.
        return (Continuation<Unit>) (Continuation) new SearchAddMoreJobs(this.fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh instance and runs its body immediately with Unit.
        return ((SearchAddMoreJobs) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failure result before any request is made.
        ResultKt.throwOnFailure(result);
        // Paging passes false, whereas the filter-clearing and refresh paths pass true.
        this.fragment.searchJobs(false);
        return Unit.INSTANCE;
    }
}
