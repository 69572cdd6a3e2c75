/*
 * Dispatches clicks on the job detail screen by an action code fixed at construction: close, flag
 * as favourite, share, report, or apply. Favourite and apply go through the activity's view model
 * repository and enqueue an API call with a callback bound to that repository. Both are replaced
 * by an error popup when the activity's isConnected flag is false.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.view.View;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.JobShowActivity;
import com.rendaren.estekhdam.model.ApplyJobModel;

import app.jobs.ui.PopupHelper;
import app.preferences.SettingsHelper;
import app.remote.AddToFavouriteCallback;
import app.remote.ApplyCallback;
import app.remote.JobRepository;
import kotlin.jvm.internal.Intrinsics;
import app.viewmodel.FlaggedJobsViewModel;

import java.util.Objects;

public final class ApplyClickListener implements View.OnClickListener {
  public final int action;
  public final JobShowActivity activity;

  @Override
  public final void onClick(View view) {
    // Codes 0 to 4 have their own branch, 2 and 3 both share, and any other value, such as 5 or
    // -1, falls to the apply branch.
    switch (this.action) {
        case 1: {
            JobShowActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            // isConnected is read at click time; when it is false only the connection error popup
            // is shown.
            if (!activity.isConnected) {
                PopupHelper dialogHelper = activity.getDialogHelper();
                String string = activity.getString(R.string.error_internet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_internet_connection)");
                dialogHelper.showErrorPopup(string);
            } else if (!activity.isFavorite) {
                FlaggedJobsViewModel viewModel = activity.getViewModel();
                String token = activity.getAuthToken();
                int jobId = activity.getJobId();
                // requireNonNull makes a null view model or repository fail with
                // NullPointerException before any request is made.
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(token, "token");
                JobRepository repository = viewModel.repository;
                Objects.requireNonNull(repository);
                repository.api.addToFavorites(token, jobId).enqueue(new AddToFavouriteCallback(repository));
                activity.isFavorite = true;
            }
            break;
        }
        case 0: {
            // Code 0 only finishes the activity; connectivity is not checked.
            Activity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.finish();
            break;
        }
        case 4: {
            JobShowActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            String shortUrl = activity.shortUrl;
            // A null shortUrl throws UninitializedPropertyAccessException instead of opening a
            // link.
            if (shortUrl == null) {
                Intrinsics.throwUninitializedPropertyAccessException("shortUrl");
                throw null;
            }
            // The report link is shortUrl with ?report=1 appended, so a shortUrl of s becomes
            // s?report=1.
            SettingsHelper.openUrl(Intrinsics.stringPlus(shortUrl, "?report=1"), activity);
            break;
        }
        case 3: {
            JobShowActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.shareJob();
            break;
        }
        case 2: {
            JobShowActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            activity.shareJob();
            break;
        }
        default: {
            JobShowActivity activity = this.activity;
            Intrinsics.checkNotNullParameter(activity, "this$0");
            if (!activity.isConnected) {
                PopupHelper dialogHelper = activity.getDialogHelper();
                String string = activity.getString(R.string.error_internet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_internet_connection)");
                dialogHelper.showErrorPopup(string);
            } else {
                // The loading dialog is shown before the apply request is enqueued.
                activity.getDialogHelper().showLoading();
                FlaggedJobsViewModel viewModel = activity.getViewModel();
                String token = activity.getAuthToken();
                // The request body carries only the job id taken from the activity.
                ApplyJobModel model = new ApplyJobModel(activity.getJobId());
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(token, "token");
                JobRepository repository = viewModel.repository;
                Objects.requireNonNull(repository);
                repository.api.applyJob(token, model).enqueue(new ApplyCallback(repository));
            }
            break;
        }
    }
  }

  /**
   * action is the code read by onClick. It is stored without any range check.
   */
  public ApplyClickListener(JobShowActivity jobShowActivity, int action) {
    this.action = action;
    this.activity = jobShowActivity;
  }
}
