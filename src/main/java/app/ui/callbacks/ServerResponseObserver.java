/*
 * One LiveData observer shared by six screens, chosen by the kind set in the constructor, that
 * reacts to a ServerResponseModel from the server. Each branch casts the payload to the model its
 * screen expects and acts only when the response status is 1. The two fragment branches append a
 * page of jobs and update page, firstLoad, requestPending, canLoadMore and endReached, which
 * ScrollLoadListener reads to decide on the next load. The activity branches launch coroutines,
 * show a success popup, or switch the active store.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.AppliedActivity;
import com.rendaren.estekhdam.activities.AuthActivity;
import com.rendaren.estekhdam.activities.ContactActivity;
import com.rendaren.estekhdam.activities.FlaggedJobActivity;
import com.rendaren.estekhdam.model.AppInitModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.MyJobsDetailModel;
import com.rendaren.estekhdam.model.MyJobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StatusModel;

import java.util.List;
import java.util.Objects;

import app.account.MyJobsFragment;
import app.adapter.MyJobsAdapter;
import app.preferences.SettingsHelper;
import app.profile.SuggestFragment;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ServerResponseObserver implements Observer {
  /**
   * The kind maps to the target type: 0 AppliedActivity, 1 AuthActivity, 2 ContactActivity, 3
   * FlaggedJobActivity, 4 MyJobsFragment, 5 SuggestFragment.
   */
  public final int kind;
  /**
   * Held as Object for all kinds; the matching constructor keeps the cast in each branch valid.
   */
  public final Object target;

  @Override
  public final void onChanged(Object value) {
    // It becomes View.INVISIBLE when a full page arrives, so the image keeps its space.
    int visibility = View.GONE;
    // Kind 5 has no case label and is handled by default.
    switch (this.kind) {
        case 4:
            MyJobsFragment myJobsFragment = (MyJobsFragment) this.target;
            // The cast assumes the observed value is a ServerResponseModel; any other type throws
            // ClassCastException.
            ServerResponseModel serverResponseModel = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(myJobsFragment, "this$0");
            // Only status 1 is handled; any other status leaves every flag and view of the
            // fragment as it was.
            if (serverResponseModel.getStatus() == 1) {
                // An empty page sets endReached, which stops the scroll listener from asking for
                // more.
                if (((MyJobsModel) serverResponseModel.getData()).getJobs().getData().isEmpty()) {
                    // endReached is set on an empty page and never cleared in this method.
                    myJobsFragment.endReached = true;
                }
                // The empty-state check uses the total count, not the page size: a total of 0
                // shows the not-found container and hides the list, while a later empty page with
                // a total above 0 keeps the list visible.
                if (((MyJobsModel) serverResponseModel.getData()).getJobs().getTotal() == 0) {
                    View view1 = myJobsFragment.rootView;
                    if (view1 != null) {
                        ((RecyclerView) view1.findViewById(R.id.recyclerView)).setVisibility(View.GONE);
                        View view2 = myJobsFragment.rootView;
                        if (view2 != null) {
                            ((ConstraintLayout) view2.findViewById(R.id.noFoundContainer)).setVisibility(View.VISIBLE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    View view3 = myJobsFragment.rootView;
                    if (view3 != null) {
                        ((RecyclerView) view3.findViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
                        View view4 = myJobsFragment.rootView;
                        if (view4 != null) {
                            ((ConstraintLayout) view4.findViewById(R.id.noFoundContainer)).setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("v");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                }
                MyJobsAdapter adapter = myJobsFragment.getAdapter();
                List<MyJobsDetailModel> data = ((MyJobsModel) serverResponseModel.getData()).getJobs().getData();
                // A null adapter fails here with NullPointerException before any rows are added.
                Objects.requireNonNull(adapter);
                Intrinsics.checkNotNullParameter(data, "data");
                // New rows are appended after earlier pages, and notifyDataSetChanged redraws the
                // whole list.
                adapter.jobs.addAll(data);
                adapter.notifyDataSetChanged();
                // page advances by one for each successful response, including an empty page.
                myJobsFragment.page++;
                // firstLoad is cleared after the first successful page and never set back here.
                myJobsFragment.firstLoad = false;
                // Clearing requestPending releases the scroll listener's in-flight guard.
                myJobsFragment.requestPending = false;
                // Paging continues only after exactly 10 items. Example: 7 items gives canLoadMore =
                // false, so reaching the bottom loads nothing more.
                myJobsFragment.canLoadMore = ((MyJobsModel) serverResponseModel.getData()).getJobs().getData().size() == 10;
                View view5 = myJobsFragment.rootView;
                if (view5 != null) {
                    ImageView imageView = (ImageView) view5.findViewById(R.id.searchLoadingImage);
                    // The image stays INVISIBLE, keeping its space, only for pages of 10 or more:
                    // 10 items give INVISIBLE and canLoadMore true, 12 give INVISIBLE but
                    // canLoadMore false, and 7 give GONE.
                    if (((MyJobsModel) serverResponseModel.getData()).getJobs().getData().size() >= 10) {
                        visibility = View.INVISIBLE;
                    }
                    imageView.setVisibility(visibility);
                    // skeleton may be null, in which case hiding it is skipped.
                    RecyclerViewSkeletonScreen skeleton = myJobsFragment.skeleton;
                    if (skeleton != null) {
                        skeleton.hide();
                    }
                    // The swipe-refresh spinner is stopped on every successful page, whether or
                    // not a pull started it.
                    View view6 = myJobsFragment.rootView;
                    if (view6 != null) {
                        ((SwipeRefreshLayout) view6.findViewById(R.id.refreshLayout)).setRefreshing(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            }
            break;
        case 3:
            FlaggedJobActivity flaggedJobActivity = (FlaggedJobActivity) this.target;
            ServerResponseModel serverResponseModel2 = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(flaggedJobActivity, "this$0");
            if (serverResponseModel2.getStatus() == 1) {
                // The flagged-jobs update runs in a coroutine in the activity's scope with the
                // response passed in, and the observer returns at once.
                BuildersKt.launch(flaggedJobActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> FlaggedJobObserverContinuationKt.observeFlaggedJobs(flaggedJobActivity, serverResponseModel2, continuation));
                break;
            }
            break;
        case 2:
            ContactActivity contactActivity = (ContactActivity) this.target;
            ServerResponseModel serverResponseModel3 = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(contactActivity, "this$0");
            // Both the outer response status and the inner StatusModel status must be 1; otherwise
            // the dialog is left as it is.
            if (serverResponseModel3.getStatus() == 1 && ((StatusModel) serverResponseModel3.getData()).getStatus() == 1) {
                // The open dialog is dismissed before the success popup is shown on the same
                // helper; the popup carries a FinishActivityAction built on the activity.
                contactActivity.dialogHelper.getValue().dismiss();
                contactActivity.dialogHelper.getValue()
                        .showSuccessPopup("\u067e\u06cc\u0627\u0645 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f.",
                        new FinishActivityAction(contactActivity));
                break;
            }
            break;
        case 1:
            AuthActivity authActivity = (AuthActivity) this.target;
            ServerResponseModel serverResponseModel4 = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(authActivity, "this$0");
            // The payload is treated as AppInitModel, and only its change_store value is used.
            if (serverResponseModel4.getStatus() == 1) {
                String change_store = ((AppInitModel) serverResponseModel4.getData()).getChange_store();
                // A null or empty change_store leaves the active store and storeName unchanged; a
                // non-empty value is saved through SettingsHelper first and then copied into
                // storeName.
                if (change_store != null && change_store.length() != 0) {
                    SettingsHelper.setActiveStore(authActivity, ((AppInitModel) serverResponseModel4.getData()).getChange_store());
                    String storeName = ((AppInitModel) serverResponseModel4.getData()).getChange_store();
                    Intrinsics.checkNotNullParameter(storeName, "<set-?>");
                    authActivity.storeName = storeName;
                    break;
                }
            }
            break;
        case 0:
            AppliedActivity appliedActivity = (AppliedActivity) this.target;
            ServerResponseModel serverResponseModel5 = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(appliedActivity, "this$0");
            if (serverResponseModel5.getStatus() == 1) {
                // Like kind 3, the applied-jobs update is handed to a coroutine in the activity's
                // scope along with the response.
                BuildersKt.launch(appliedActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AppliedObserverContinuationKt.observeApplied(appliedActivity, serverResponseModel5, continuation));
                break;
            }
            break;
        default:
            // Any kind not listed, here 5, is treated as SuggestFragment with a JobsModel payload.
            SuggestFragment suggestFragment = (SuggestFragment) this.target;
            ServerResponseModel serverResponseModel6 = (ServerResponseModel) value;
            Intrinsics.checkNotNullParameter(suggestFragment, "this$0");
            if (serverResponseModel6.getStatus() == 1) {
                if (((JobsModel) serverResponseModel6.getData()).getJobs().getData().isEmpty()) {
                    // As in kind 4, an empty page stops further paging through endReached.
                    suggestFragment.endReached = true;
                }
                // appendJobs receives the page list; how rows are added is left to the adapter.
                suggestFragment.getAdapter().appendJobs(((JobsModel) serverResponseModel6.getData()).getJobs().getData());
                suggestFragment.page++;
                suggestFragment.firstLoad = false;
                // Clearing requestPending releases the scroll listener's in-flight guard.
                suggestFragment.requestPending = false;
                // Same rule as kind 4: exactly 10 items keep paging on.
                suggestFragment.canLoadMore = ((JobsModel) serverResponseModel6.getData()).getJobs().getData().size() == 10;
                View view7 = suggestFragment.rootView;
                if (view7 != null) {
                    ImageView imageView2 = (ImageView) view7.findViewById(R.id.searchLoadingImage);
                    // Same visibility rule as kind 4, starting from the GONE set at the top of the
                    // method.
                    if (((JobsModel) serverResponseModel6.getData()).getJobs().getData().size() >= 10) {
                        visibility = View.INVISIBLE;
                    }
                    imageView2.setVisibility(visibility);
                    RecyclerViewSkeletonScreen skeleton = suggestFragment.skeleton;
                    if (skeleton != null) {
                        skeleton.hide();
                    }
                    View view8 = suggestFragment.rootView;
                    if (view8 != null) {
                        ((SwipeRefreshLayout) view8.findViewById(R.id.refreshLayout)).setRefreshing(false);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("v");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("v");
                    throw null;
                }
            }
            break;
    }
  }

  /**
   * Each constructor fixes one kind for its target type; the kinds run from 0 to 5, and no two
   * constructors share one.
   */
  public ServerResponseObserver(MyJobsFragment myJobsFragment) {
    this.kind = 4;
    this.target = myJobsFragment;
  }

  public ServerResponseObserver(FlaggedJobActivity flaggedJobActivity) {
    this.kind = 3;
    this.target = flaggedJobActivity;
  }

  public ServerResponseObserver(ContactActivity contactActivity) {
    this.kind = 2;
    this.target = contactActivity;
  }

  public ServerResponseObserver(AuthActivity authActivity) {
    this.kind = 1;
    this.target = authActivity;
  }

  public ServerResponseObserver(AppliedActivity appliedActivity) {
    this.kind = 0;
    this.target = appliedActivity;
  }

  /**
   * Kind 5 reaches the default branch.
   */
  public ServerResponseObserver(SuggestFragment suggestFragment) {
    this.kind = 5;
    this.target = suggestFragment;
  }
}
