package app.remote;

import androidx.lifecycle.MutableLiveData;

import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raw Call and Response: the body arrives as an untyped Object. The holder is cast to raw
 * MutableLiveData to accept it, so nothing checks the body against categories' declared type.
 */
public final class FilterCategoriesCallback implements Callback<ServerResponseModel<Map<String, List<CategoryModel>>>> {

    public final JobRepository jobRepository;

    public FilterCategoriesCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            ((MutableLiveData) jobRepository.categories).setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        jobRepository.categoriesError.setValue(t.getMessage());
    }
}
