package app.remote;

import androidx.lifecycle.MutableLiveData;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StateModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Raw Call and Response: the untyped body is put into states through a raw MutableLiveData cast,
 * so its element type is not checked when it arrives.
 */
public final class StatesCallback implements Callback<ServerResponseModel<List<StateModel>>> {

    public final JobRepository jobRepository;

    public StatesCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            ((MutableLiveData) jobRepository.states).setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        jobRepository.statesError.setValue(t.getMessage());
    }
}
