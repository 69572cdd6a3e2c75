package app.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.JobsModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.SlidersList;
import com.rendaren.estekhdam.model.StateModel;

import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

import app.remote.JobRepository;
import app.remote.SlidersCallback;

/**
 * The search tab. SearchFragment observes five streams, in the order of FragmentDataObserver's
 * kinds 2, 0, 1, 3 and 4: the jobs page, the sliders, the sliders' rejected-answer message (an
 * invalid token), the filter categories and the states.
 */
public final class SearchViewModel extends ViewModel {
    public final JobRepository repository = newRepository();

    public final LiveData<ServerResponseModel<JobsModel>> list = repository.jobsSearch;
    public final LiveData<ServerResponseModel<SlidersList>> sliders = repository.sliders;
    public final LiveData<String> slidersError = repository.slidersError;
    public final LiveData<ServerResponseModel<Map<String, List<CategoryModel>>>> categories = repository.categories;
    public final LiveData<ServerResponseModel<List<StateModel>>> states = repository.states;

    /** Loads the sliders (jobs/sliders). */
    public void refresh(String token) {
        repository.api.getSliders(token).enqueue(new SlidersCallback(repository));
    }

    private static JobRepository newRepository() {
        try {
            return new JobRepository();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
