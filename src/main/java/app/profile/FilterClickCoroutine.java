/*
 * Clears every active filter on the owning SearchFragment and then reruns the search, as the body
 * of a coroutine with no suspension points. It finds the first view in fragment.filterViews tagged
 * "text", then "location", then "category", and passes each match, or null when none is found, to
 * the matching remove method with false as the second argument. Every view tagged "contract" then
 * goes to removeCooperationFilter. The chips, visibility and count are refreshed once, after all
 * removals, and searchJobs(true) runs last.
 */
package app.profile;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.rendaren.estekhdam.fragments.home.SearchFragment$filterClickEvent$1$1", f = "SearchFragment.kt", l = {}, m = "invokeSuspend")
public final class FilterClickCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Fragment whose filterViews list is scanned and whose remove, update and search methods this
    // coroutine calls.
    public final SearchFragment fragment;

    public FilterClickCoroutine(SearchFragment searchFragment, Continuation<? super FilterClickCoroutine> continuation) {
        // Arity 2 matches the Function2 shape (scope, completion) that the coroutine builder
        // invokes.
        super(2, (Continuation) continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        // Each launch gets a fresh instance bound to the same fragment, so no state is carried
        // over between runs.
        return (Continuation<Unit>) (Continuation) new FilterClickCoroutine(this.fragment, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a new instance and runs its body at once with Unit; because the body never
        // suspends, it finishes within this call.
        return ((FilterClickCoroutine) (Continuation) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object textFilter;
        Object locationFilter;
        Object categoryFilter;
        // Rethrows if the coroutine was resumed with a failure result, before any filter is
        // touched.
        ResultKt.throwOnFailure(result);
        Iterator it = this.fragment.filterViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                textFilter = null;
                break;
            }
            textFilter = it.next();
            // getTag is compared with areEqual, which is null-safe, so untagged views are skipped
            // and only the first "text" view is used.
            if (Intrinsics.areEqual(((View) textFilter).getTag(), "text")) {
                break;
            }
        }
        // When the loop runs out without a match, textFilter is null here and null is what
        // removeSearchTextFilter receives.
        this.fragment.removeSearchTextFilter((View) textFilter, false);
        Iterator it2 = this.fragment.filterViews.iterator();
        while (true) {
            if (!it2.hasNext()) {
                locationFilter = null;
                break;
            }
            locationFilter = it2.next();
            if (Intrinsics.areEqual(((View) locationFilter).getTag(), "location")) {
                break;
            }
        }
        // Same first-match search as above; with no "location" view, null is passed on.
        this.fragment.removeLocationFilter((View) locationFilter, false);
        Iterator it3 = this.fragment.filterViews.iterator();
        while (true) {
            if (!it3.hasNext()) {
                categoryFilter = null;
                break;
            }
            categoryFilter = it3.next();
            if (Intrinsics.areEqual(((View) categoryFilter).getTag(), "category")) {
                break;
            }
        }
        // Same first-match search; with no "category" view, null is passed on.
        this.fragment.removeCategoryFilter((View) categoryFilter, false);
        Iterable views = this.fragment.filterViews;
        // Unlike the single-match lookups, every "contract" view is gathered into a separate list
        // first, so removeCooperationFilter is not called while filterViews itself is being
        // iterated.
        Collection contractFilters = new ArrayList();
        for (Object next : views) {
            if (Intrinsics.areEqual(((View) next).getTag(), "contract")) {
                contractFilters.add(next);
            }
        }
        Iterator it4 = ((List) contractFilters).iterator();
        while (it4.hasNext()) {
            // Each contract view is removed with false and a null third argument; an empty list
            // makes this loop do nothing.
            this.fragment.removeCooperationFilter((View) it4.next(), false, null);
        }
        // These three refreshes run once after all removals rather than after each one, so the UI
        // reflects the final filter set.
        this.fragment.updateFilterChips();
        this.fragment.updateFilterVisibility();
        this.fragment.updateFilterCount();
        // The new search runs with true, the same argument the refresh listener passes.
        this.fragment.searchJobs(true);
        return Unit.INSTANCE;
    }
}
