package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.s_2;

import com.rendaren.estekhdam.api.IJob;
import com.rendaren.estekhdam.model.AddToFavouriteModel;
import com.rendaren.estekhdam.model.AppliedModel;
import com.rendaren.estekhdam.model.ApplyResponseModel;
import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.JobModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.MyJobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SlidersList;
import com.rendaren.estekhdam.model.StateModel;
import com.rendaren.estekhdam.model.StatusModel;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * Holds the job service and one final holder per job response. Callbacks in this package keep a
 * reference to the repository and write their results into these holders.
 */
public final class JobRepository {
    public final IJob jobApi;

    public final s_2<ServerResponseModel<JobsModel>> jobsList = new s_2<>();
    public final s_2<ServerResponseModel<JobsModel>> jobsFeatured = new s_2<>();


    public final s_2<ServerResponseModel<JobsModel>> hiddenJobs = new s_2<>();
    public final s_2<ServerResponseModel<MyJobsModel>> myJobs = new s_2<>();
    public final s_2<ServerResponseModel<JobModel>> jobDetail = new s_2<>();
    public final s_2<ServerResponseModel<AddToFavouriteModel>> favourite = new s_2<>();
    public final s_2<ServerResponseModel<JobsModel>> jobsSearch = new s_2<>();
    /**
     * states and categories are filled through raw casts in RawStatesCallback and RawMapCallback.
     * Their generic types are therefore not enforced on the values that arrive.
     */
    public final s_2<ServerResponseModel<List<StateModel>>> states = new s_2<>();
    public final s_2<ServerResponseModel<Map<String , List<CategoryModel>>>> categories = new s_2<>();
    public final s_2<ServerResponseModel<Map<String , List<CategoryModel>>>> categoriesAlt = new s_2<>();

    public final s_2<ServerResponseModel<ApplyResponseModel>> applyResult = new s_2<>();

    public final s_2<ServerResponseModel<SlidersList>> sliders = new s_2<>();

    public final s_2<ServerResponseModel<JobsModel>> jobsPage = new s_2<>();
    public final s_2<ServerResponseModel<AppliedModel>> applied = new s_2<>();

    public final s_2<ServerResponseModel<StatusModel>> contactStatus = new s_2<>();

    /**
     * Error holders carry Throwable messages, which may be null. favouriteError takes failures
     * from both AddToFavouriteCallback and JobDetailCallback.
     */
    public final s_2<String> jobTextError = new s_2<>();
    public final s_2<String> favouriteError = new s_2<>();
    public final s_2<String> jobsSearchError = new s_2<>();
    public final s_2<String> statesError = new s_2<>();
    public final s_2<String> categoriesError = new s_2<>();
    public final s_2<String> slidersError = new s_2<>();

    /**
     * The security exceptions from building the service are passed on, so jobApi is never left
     * null.
     */
    public JobRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        jobApi = ServiceFactory.INSTANCE.create(IJob.class);
    }
}
