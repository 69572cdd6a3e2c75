/*
 * Loads the list of states into the job repository. A 2xx reply stores the wrapper in states, and
 * any other status stores and reports nothing. A null call or response makes ResponseChecker throw
 * NullPointerException with "call" or "response" as its message.
 */
package app.remote;

import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.StateModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Publishes the states list to jobRepository.states when ResponseChecker.check passes; a failure's
 * message goes to statesError.
 */
public final class StatesCallback implements Callback<ServerResponseModel<List<StateModel>>> {

    public final JobRepository jobRepository;

    public StatesCallback(JobRepository jobRepository) {
        this.jobRepository = jobRepository;
    }

    @Override
    public void onResponse(Call<ServerResponseModel<List<StateModel>>> call, Response<ServerResponseModel<List<StateModel>>> response) {
        if (ResponseChecker.check(call, "call", response, "response")) {
            jobRepository.states.setValue(response.body());
        }
    }

    @Override
    public void onFailure(Call<ServerResponseModel<List<StateModel>>> call, Throwable t) {
        // The message may be null and is stored unchanged.
        jobRepository.statesError.setValue(t.getMessage());
    }
}
