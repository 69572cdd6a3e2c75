/*
 * Holds the job data for the app: the Retrofit service for IJob plus one LiveData holder per kind
 * of result or error. Callbacks such as SearchJobsCallback, ApplyCallback and SlidersCallback take
 * this repository in their constructor and set values on its holders, and observers read them
 * there. The callback and the observer must therefore share the same instance. The holders are
 * final field initialisers, so they exist before any request is made.
 */
package app.remote;

import a7.ServiceFactory;

import androidx.lifecycle.MutableLiveData;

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

public final class JobRepository {
    public final IJob api;

    /**
     * jobsList, jobsFeatured, suggestedJobs, jobsSearch and flaggedJobs all share the JobsModel
     * type. Each is a separate holder, so writing to the wrong one still compiles but reaches
     * different observers.
     */
    public final MutableLiveData<ServerResponseModel<JobsModel>> jobsList = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<JobsModel>> jobsFeatured = new MutableLiveData<>();


    public final MutableLiveData<ServerResponseModel<JobsModel>> suggestedJobs = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<MyJobsModel>> myJobs = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<JobModel>> jobDetail = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<AddToFavouriteModel>> favourite = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<JobsModel>> jobsSearch = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<List<StateModel>>> states = new MutableLiveData<>();
    /**
     * categories and categoriesAlt have the same String-keyed map type but are independent
     * holders; setting one does not change the other.
     */
    public final MutableLiveData<ServerResponseModel<Map<String , List<CategoryModel>>>> categories = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<Map<String , List<CategoryModel>>>> categoriesAlt = new MutableLiveData<>();

    /**
     * ApplyCallback sets applyResult for both accepted answers and transport failures.
     */
    public final MutableLiveData<ServerResponseModel<ApplyResponseModel>> applyResult = new MutableLiveData<>();

    public final MutableLiveData<ServerResponseModel<SlidersList>> sliders = new MutableLiveData<>();

    public final MutableLiveData<ServerResponseModel<JobsModel>> flaggedJobs = new MutableLiveData<>();
    public final MutableLiveData<ServerResponseModel<AppliedModel>> applied = new MutableLiveData<>();

    public final MutableLiveData<ServerResponseModel<StatusModel>> contactStatus = new MutableLiveData<>();

    public final MutableLiveData<String> jobTextError = new MutableLiveData<>();
    /**
     * favouriteError is set on failure by both AddToFavouriteCallback and JobDetailCallback.
     */
    public final MutableLiveData<String> favouriteError = new MutableLiveData<>();
    public final MutableLiveData<String> jobsSearchError = new MutableLiveData<>();
    public final MutableLiveData<String> statesError = new MutableLiveData<>();
    public final MutableLiveData<String> categoriesError = new MutableLiveData<>();
    public final MutableLiveData<String> slidersError = new MutableLiveData<>();

    /**
     * The security exceptions from building the service are passed on, so api is never left
     * null.
     */
    public JobRepository() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException {
        api = ServiceFactory.INSTANCE.create(IJob.class);
    }
}
