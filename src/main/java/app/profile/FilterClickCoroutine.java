package app.profile;

import android.view.View;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Clears every active filter, then refreshes chips, visibility and count once and reloads jobs.
 */
@q7.e_2(c = "com.rendaren.estekhdam.fragments.home.SearchFragment$filterClickEvent$1$1", f = "SearchFragment.kt", l = {}, m = "invokeSuspend")
public final class FilterClickCoroutine extends q7.i_2 implements t7.c_2 {
    public final SearchFragment fragment;

    public FilterClickCoroutine(SearchFragment searchFragment, o7.d_2<? super FilterClickCoroutine> continuation) {
        super(2, (o7.d_2) continuation);
        this.fragment = searchFragment;
    }

    @Override
    public final o7.d_2<l7.j_2> create(Object obj, o7.d_2<?> continuation) {
        return (o7.d_2<l7.j_2>) (o7.d_2) new FilterClickCoroutine(this.fragment, (o7.d_2) continuation);
    }

    @Override
    public Object c(Object obj, Object obj2) {
        return ((FilterClickCoroutine) create((a8.x_2) obj, (o7.d_2) obj2)).invokeSuspend(l7.j_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj3;
        Object obj4;
        Object obj5;
        a.c_2.i(obj);
        // Finds the first view tagged "text", or null when there is none. The null is passed on to
        // removeSearchTextFilter as is; the location and category lookups below work the same way.
        Iterator it = this.fragment.filterViews.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj3 = null;
                break;
            }
            obj3 = it.next();
            if (u7.d_2.a(((View) obj3).getTag(), "text")) {
                break;
            }
        }
        // Each removal gets false. The chip, visibility and count updates run only once, after all
        // removals.
        this.fragment.removeSearchTextFilter((View) obj3, false);
        Iterator it2 = this.fragment.filterViews.iterator();
        while (true) {
            if (!it2.hasNext()) {
                obj4 = null;
                break;
            }
            obj4 = it2.next();
            if (u7.d_2.a(((View) obj4).getTag(), "location")) {
                break;
            }
        }
        this.fragment.removeLocationFilter((View) obj4, false);
        Iterator it3 = this.fragment.filterViews.iterator();
        while (true) {
            if (!it3.hasNext()) {
                obj5 = null;
                break;
            }
            obj5 = it3.next();
            if (u7.d_2.a(((View) obj5).getTag(), "category")) {
                break;
            }
        }
        this.fragment.removeCategoryFilter((View) obj5, false);
        // Several "contract" views can exist, so all of them are copied to a separate list first.
        // The removals below can then change filterViews without disturbing this iteration.
        Iterable views = this.fragment.filterViews;
        Collection arrayList = new ArrayList();
        for (Object next : views) {
            if (u7.d_2.a(((View) next).getTag(), "contract")) {
                arrayList.add(next);
            }
        }
        Iterator it4 = ((List) arrayList).iterator();
        while (it4.hasNext()) {
            this.fragment.removeCooperationFilter((View) it4.next(), false, null);
        }
        // Runs only after every removal, so the chips and count reflect an empty filter set before
        // jobs reload.
        this.fragment.updateFilterChips();
        this.fragment.updateFilterVisibility();
        this.fragment.updateFilterCount();
        SearchFragment.getJobs$default(this.fragment, false, 1);
        return l7.j_2.a;
    }
}
