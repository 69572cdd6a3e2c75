/*
 * Gives the job screens one JobRepository per view-model instance and exposes its result holders,
 * typed as LiveData, under the names the screens observe. Each load method enqueues one paged
 * Retrofit request whose callback gets the same repository, so replies reach the screens through
 * those holders rather than as return values. The view model survives configuration changes, so
 * observers that reattach after a rotation see the repository's latest values.
 */
package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.rendaren.estekhdam.model.AddToFavouriteModel;
import com.rendaren.estekhdam.model.AppliedModel;
import com.rendaren.estekhdam.model.ApplyResponseModel;
import com.rendaren.estekhdam.model.JobModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.MyJobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import java.security.GeneralSecurityException;

import app.remote.AppliedCallback;
import app.remote.JobRepository;
import app.remote.FlaggedJobsCallback;
import app.remote.MyJobsCallback;

/**
 * Job lists and the job screen. Each holder is the repository's own, under the name its screen
 * observes.
 */
public final class FlaggedJobsViewModel extends ViewModel {
    /**
     * This must stay above the holder fields. Java runs field initializers in textual order, so
     * any holder declared before it would read repository as null and throw.
     */
    public final JobRepository repository = newRepository();

    /** JobShowActivity: job/{id}, job/flag/{id} and the applies/store reply. */
    public final LiveData<ServerResponseModel<JobModel>> jobDetails = repository.jobDetail;
    public final LiveData<ServerResponseModel<AddToFavouriteModel>> favoriteState = repository.favourite;
    public final LiveData<ServerResponseModel<ApplyResponseModel>> applyResult = repository.applyResult;

    /** SuggestFragment: jobs/list/suggest. */
    public final LiveData<ServerResponseModel<JobsModel>> suggestedJobs = repository.suggestedJobs;

    /** MyJobsFragment: jobs/me. */
    public final LiveData<ServerResponseModel<MyJobsModel>> myJobs = repository.myJobs;

    /** AppliedActivity: applies/me. */
    public final LiveData<ServerResponseModel<AppliedModel>> appliedJobs = repository.applied;

    /** FlaggedJobActivity: jobs/flagged. */
    public final LiveData<ServerResponseModel<JobsModel>> flaggedJobs = repository.flaggedJobs;

    /**
     * Only forwards to loadAppliedJobs, so it requests applies/me, not flagged jobs.
     */
    public void loadJobs(String token, int page) {
        loadAppliedJobs(token, page);
    }

    public void loadAppliedJobs(String token, int page) {
        repository.api.getMyApplies(token, page).enqueue(new AppliedCallback(repository));
    }

    public void loadFlaggedJobs(String token, int page) {
        repository.api.getFlaggedJobs(token, page).enqueue(new FlaggedJobsCallback(repository));
    }

    public void loadMyJobs(String token, int page) {
        repository.api.getMyJobs(token, page).enqueue(new MyJobsCallback(repository));
    }

    private static JobRepository newRepository() {
        try {
            return new JobRepository();
        } catch (GeneralSecurityException e) {
            // The checked exception cannot leave a field initializer, so it is rethrown unchecked
            // and creating the view model fails.
            throw new IllegalStateException(e);
        }
    }
}
