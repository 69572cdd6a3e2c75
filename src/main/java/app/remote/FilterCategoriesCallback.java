/*
 * Loads filter categories, a map from string keys to category lists, into the job repository.
 * ResponseChecker first rejects a null call or response by throwing, then lets only 2xx statuses
 * through. Any other status leaves categories as it was, and transport failures go to a holder of
 * their own.
 */
package app.remote;

import com.rendaren.estekhdam.model.CategoryModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the filter categories to jobRepository.categories when ResponseChecker.check passes; a
 * failure's message goes to categoriesError.
 */
public final class FilterCategoriesCallback implements Callback<ServerResponseModel<Map<String, List<CategoryModel>>>> {

    public final JobRepository jobRepository;

    public FilterCategoriesCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<Map<String, List<CategoryModel>>>> call, Response<ServerResponseModel<Map<String, List<CategoryModel>>>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            // The map arrives inside the wrapper and is stored here without being inspected.
            jobRepository.categories.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<Map<String, List<CategoryModel>>>> call, Throwable t) {
        jobRepository.categoriesError.setValue(t.getMessage());
    }
}
