/*
 * Receives emitted values on behalf of one SearchFragment and routes each one by the kind code
 * given at construction. Kind 0 shows or hides the slider frame and fills the slider once. Kind 2
 * appends a page of jobs and updates the paging fields pageNumber, requestPending, endReached and
 * canLoadMore, which SearchScrollListener reads. Kind 3 builds an ordered category list for the
 * category spinner, and any other kind but 1 fills state names and ids for the location spinner.
 * Kind 1 ignores the value, overwrites the stored token and opens AuthActivity. Whenever rootView,
 * activity, skeleton or filterPopUpView is null when needed,
 * throwUninitializedPropertyAccessException throws, so the throw null after it is never reached.
 */
package app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.HomeActivity;
import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SliderModel;
import com.rendaren.estekhdam.model.SlidersList;
import com.rendaren.estekhdam.model.StateModel;
import com.rendaren.estekhdam.others.AddCategorySpinner;
import com.rendaren.estekhdam.others.SearchableSpinner;

import app.adapter.CategoryDropDownAdapter;
import app.adapter.HomeSliderView;
import app.jobs.ui.PrefsStore;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * One instance is registered per data stream; the kind field alone decides which branch of
 * onChanged runs.
 */
public final class FragmentDataObserver implements Observer {
    // 0: sliders, 1: logout, 2: jobs page, 3: categories, other: states
    public final int kind;
    /**
     * Fragment whose views, fields and adapters every branch reads or updates.
     */
    public final SearchFragment fragment;

    public FragmentDataObserver(SearchFragment searchFragment, int kind) {
        this.kind = kind;
        this.fragment = searchFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Dispatch value: 0 and 1 are tested first, then 2 and 3, and anything else falls to the
        // states branch.
        int i = this.kind;
        // GONE is the default for the loading image in the jobs branch. INVISIBLE replaces it for
        // full pages.
        int loadingImageVisibility = View.GONE;
        if (i == 0) {
            SearchFragment searchFragment = this.fragment;
            ServerResponseModel serverResponseModel = (ServerResponseModel) obj;
            // Slider responses that arrive while the view lifecycle is not RESUMED are dropped
            // entirely, including the visibility change.
            if (searchFragment.getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                Collection sliders = ((SlidersList) serverResponseModel.getData()).getSliders();
                // A null or empty slider list hides the whole slider frame.
                if (sliders == null || sliders.isEmpty()) {
                    View rootView = searchFragment.rootView;
                    if (rootView != null) {
                        ((FrameLayout) rootView.findViewById(R.id.homeSliderLayout1)).setVisibility(View.GONE);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    View rootView2 = searchFragment.rootView;
                    if (rootView2 != null) {
                        ((FrameLayout) rootView2.findViewById(R.id.homeSliderLayout1)).setVisibility(View.VISIBLE);
                        // The list is read again from the response; it is the same list that the
                        // visibility check above found non-empty.
                        List<SliderModel> sliderModels = ((SlidersList) serverResponseModel.getData()).getSliders();
                        // sliderFilled is set after the first fill and never cleared by this
                        // observer. Later slider responses only change visibility and add no
                        // slides, so nothing is duplicated.
                        if (!searchFragment.sliderFilled) {
                            View rootView3 = searchFragment.rootView;
                            if (rootView3 != null) {
                                ((SliderLayout) rootView3.findViewById(R.id.slider)).setDuration(10000L);
                                View rootView4 = searchFragment.rootView;
                                if (rootView4 != null) {
                                    SliderLayout sliderLayout = (SliderLayout) rootView4.findViewById(R.id.slider);
                                    View rootView5 = searchFragment.rootView;
                                    if (rootView5 != null) {
                                        sliderLayout.setCustomIndicator((PagerIndicator) rootView5.findViewById(R.id.indicator));
                                        for (SliderModel next : sliderModels) {
                                            View rootView6 = searchFragment.rootView;
                                            if (rootView6 != null) {
                                                SliderLayout sliderLayout2 = (SliderLayout) rootView6.findViewById(R.id.slider);
                                                HomeActivity homeActivity = searchFragment.activity;
                                                if (homeActivity != null) {
                                                    // One HomeSliderView per SliderModel, added in list
                                                    // order, so slide order follows the server's order.
                                                    HomeSliderView homeSliderView = new HomeSliderView(homeActivity, next);
                                                    next.getImage();
                                                    SliderLayout sliderAdapter = sliderLayout2;
                                                    Objects.requireNonNull(sliderAdapter);
                                                    sliderAdapter.addSlider(homeSliderView);
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                                throw null;
                                            }
                                        }
                                        // Set only after every slide has been added; if a throw
                                        // happens midway, the flag stays false.
                                        searchFragment.sliderFilled = true;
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
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
            }
        } else if (i != 1) {
            // Only the jobs branch reads this; it becomes canLoadMore below.
            boolean fullPage = true;
            if (i == 2) {
                SearchFragment searchFragment2 = this.fragment;
                ServerResponseModel serverResponseModel2 = (ServerResponseModel) obj;
                // Only status 1 is handled. Any other status leaves the list and loading
                // indicators as they were, and leaves requestPending as the scroll listener set it.
                if (serverResponseModel2.getStatus() == 1) {
                    // An empty page sets endReached, which stops SearchScrollListener from
                    // asking for further pages.
                    if (((JobsModel) serverResponseModel2.getData()).getJobs().getData().isEmpty()) {
                        searchFragment2.endReached = true;
                    }
                    // A total of 0 shows the not-found container and hides the list; any other
                    // total does the reverse. This depends on the reported total, not on the size
                    // of this page.
                    if (((JobsModel) serverResponseModel2.getData()).getJobs().getTotal() != 0) {
                        View rootView7 = searchFragment2.rootView;
                        if (rootView7 != null) {
                            ((RecyclerView) rootView7.findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
                            View rootView8 = searchFragment2.rootView;
                            if (rootView8 != null) {
                                ((ConstraintLayout) rootView8.findViewById(R.id.noFoundContainer)).setVisibility(View.GONE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    } else {
                        View rootView9 = searchFragment2.rootView;
                        if (rootView9 != null) {
                            ((RecyclerView) rootView9.findViewById(R.id.recyclerView)).setVisibility(View.GONE);
                            View rootView10 = searchFragment2.rootView;
                            if (rootView10 != null) {
                                ((ConstraintLayout) rootView10.findViewById(R.id.noFoundContainer)).setVisibility(View.VISIBLE);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    }
                    // Jobs are appended whatever the total is, and pageNumber advances even when
                    // the page is empty, so the next request asks for the following page.
                    searchFragment2.getJobsAdapter().appendJobs(((JobsModel) serverResponseModel2.getData()).getJobs().getData());
                    searchFragment2.pageNumber++;
                    // Clearing this lets SearchScrollListener start another load once its other
                    // conditions also hold.
                    searchFragment2.requestPending = false;
                    // A page size of 10 is assumed. Exactly 10 jobs keep paging enabled; a page of
                    // 7 sets canLoadMore to false and ends scroll loading.
                    if (((JobsModel) serverResponseModel2.getData()).getJobs().getData().size() != 10) {
                        fullPage = false;
                    }
                    searchFragment2.canLoadMore = fullPage;
                    View rootView11 = searchFragment2.rootView;
                    if (rootView11 != null) {
                        ImageView imageView = (ImageView) rootView11.findViewById(R.id.searchLoadingImage);
                        // For example, a page of 10 jobs leaves the image INVISIBLE and
                        // canLoadMore true, while a page of 4 jobs makes it GONE and sets
                        // canLoadMore to false.
                        if (((JobsModel) serverResponseModel2.getData()).getJobs().getData().size() >= 10) {
                            loadingImageVisibility = View.INVISIBLE;
                        }
                        imageView.setVisibility(loadingImageVisibility);
                        RecyclerViewSkeletonScreen skeleton = searchFragment2.skeleton;
                        if (skeleton != null) {
                            // The skeleton is hidden and the pull-to-refresh spinner is stopped
                            // for every status-1 page, first or later.
                            skeleton.hide();
                            View rootView12 = searchFragment2.rootView;
                            if (rootView12 != null) {
                                ((SwipeRefreshLayout) rootView12.findViewById(R.id.refreshLayout)).setRefreshing(false);
                                return;
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
            } else if (i == 3) {
                SearchFragment searchFragment3 = this.fragment;
                ServerResponseModel serverResponseModel3 = (ServerResponseModel) obj;
                if (serverResponseModel3.getStatus() == 1) {
                    // arrayList holds every category flattened from the response; arrayList2 is
                    // the ordered list the spinner shows.
                    ArrayList<CategoryModel> arrayList = new ArrayList<>();
                    ArrayList<CategoryModel> arrayList2 = new ArrayList<>();
                    String string = searchFragment3.getString(R.string.choose_option_dash);
                    // The header entry goes first, which fits setHasHeaderItem(TRUE) on the
                    // spinner below.
                    arrayList2.add(new CategoryModel(0, string, 0));
                    // The data is a map whose values are collections of CategoryModel; all of them
                    // are merged into one flat list in the map's iteration order.
                    for (Map.Entry entry : (Set<Map.Entry>) ((Map) serverResponseModel3.getData()).entrySet()) {
                        arrayList.addAll((Collection) entry.getValue());
                    }
                    // Each parent category is followed by its children
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        CategoryModel categoryModel = (CategoryModel) it.next();
                        // Only categories with parentId 0 are treated as top level. Their names
                        // are changed in place by appending "-parent", and each is followed by
                        // every category whose parentId equals its id. For example, parent id 5 is
                        // followed by all children with parentId 5. A category whose parentId
                        // matches no top-level id is left out of arrayList2.
                        if (categoryModel.getParentId() == 0) {
                            categoryModel.setName(Intrinsics.stringPlus(categoryModel.getName(), "-parent"));
                            arrayList2.add(categoryModel);
                            // The full list is scanned once per parent, so the cost grows with
                            // parents times categories.
                            for (CategoryModel categoryModel2 : arrayList) {
                                if (categoryModel2.getParentId() == categoryModel.getId()) {
                                    arrayList2.add(categoryModel2);
                                }
                            }
                        }
                    }
                    for (CategoryModel categoryModel3 : arrayList2) {
                        // Keyed by display name, so parents carry their "-parent" suffix here too;
                        // two categories with the same name leave only the later id.
                        searchFragment3.categoryIdsByName.put(categoryModel3.getName(), categoryModel3.getId());
                    }
                    HomeActivity homeActivity2 = searchFragment3.activity;
                    if (homeActivity2 != null) {
                        // The adapter receives both the ordered models and a snapshot of the map's
                        // current keys taken with toList.
                        CategoryDropDownAdapter categoryDropDownAdapter = new CategoryDropDownAdapter(homeActivity2, R.layout.spinner_item_filter, arrayList2, CollectionsKt.toList(searchFragment3.categoryIdsByName.keySet()));
                        View view = searchFragment3.filterPopUpView;
                        if (view != null) {
                            ((AddCategorySpinner) view.findViewById(R.id.filterCategorySpinner)).setTitle(searchFragment3.getString(R.string.choose_title));
                            View view2 = searchFragment3.filterPopUpView;
                            if (view2 != null) {
                                ((AddCategorySpinner) view2.findViewById(R.id.filterCategorySpinner)).setPositiveButton("");
                                View view3 = searchFragment3.filterPopUpView;
                                if (view3 != null) {
                                    ((AddCategorySpinner) view3.findViewById(R.id.filterCategorySpinner)).setHasHeaderItem(Boolean.TRUE);
                                    View view4 = searchFragment3.filterPopUpView;
                                    if (view4 != null) {
                                        ((AddCategorySpinner) view4.findViewById(R.id.filterCategorySpinner)).setImageHidden(Boolean.TRUE);
                                        View view5 = searchFragment3.filterPopUpView;
                                        if (view5 != null) {
                                            ((AddCategorySpinner) view5.findViewById(R.id.filterCategorySpinner)).setAdapter(categoryDropDownAdapter);
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                }
            } else {
                SearchFragment searchFragment5 = this.fragment;
                ServerResponseModel serverResponseModel4 = (ServerResponseModel) obj;
                if (serverResponseModel4.getStatus() == 1) {
                    // The "all states" entry goes first in stateNames with no matching id, so the
                    // name at index k+1 belongs to the id at index k in filterStatesIdList.
                    searchFragment5.stateNames.add(searchFragment5.getString(R.string.all_states));
                    for (StateModel stateModel : (List<StateModel>) serverResponseModel4.getData()) {
                        searchFragment5.stateNames.add(stateModel.getName());
                        searchFragment5.filterStatesIdList.add(Integer.valueOf(stateModel.getId()));
                    }
                    HomeActivity homeActivity4 = searchFragment5.activity;
                    if (homeActivity4 != null) {
                        ArrayList stateNames = searchFragment5.stateNames;
                        // The adapter wraps the fragment's stateNames list itself, the same list
                        // filled above.
                        ArrayAdapter arrayAdapter = new ArrayAdapter<>(homeActivity4, R.layout.spinner_item_filter, stateNames);
                        View view6 = searchFragment5.filterPopUpView;
                        if (view6 != null) {
                            ((SearchableSpinner) view6.findViewById(R.id.filterLocationSpinner)).setAdapter(arrayAdapter);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("filterPopUpView");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                }
            }
        } else {
            SearchFragment searchFragment4 = this.fragment;
            // The "token" preference is overwritten before the switch to the auth screen.
            searchFragment4.getPreferences().putString("token", "");
            HomeActivity homeActivity3 = searchFragment4.activity;
            if (homeActivity3 != null) {
                // Only starts AuthActivity; nothing here finishes the current activity.
                searchFragment4.startActivity(new Intent(homeActivity3, AuthActivity.class));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }
    }
}
