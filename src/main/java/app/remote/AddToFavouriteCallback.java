/*
 * Turns the answer to a favourite request into LiveData updates on a shared JobRepository. An
 * accepted response goes to favourite and a transport failure's message goes to favouriteError, so
 * observers watch two holders for one request.
 */
package app.remote;

import com.rendaren.estekhdam.model.AddToFavouriteModel;
import com.rendaren.estekhdam.model.ServerResponseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddToFavouriteCallback implements Callback<ServerResponseModel<AddToFavouriteModel>> {

    public final JobRepository jobRepository;

    public AddToFavouriteCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<AddToFavouriteModel>> call, Response<ServerResponseModel<AddToFavouriteModel>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.favourite.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<AddToFavouriteModel>> call, Throwable t) {
        // Throwable.getMessage can return null, and then observers of favouriteError receive null.
        jobRepository.favouriteError.setValue(t.getMessage());
    }
}
