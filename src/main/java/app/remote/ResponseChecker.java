package app.remote;

import java.util.Objects;

import retrofit2.Response;

/**
 * The check every callback runs before publishing: call and response must be present, and the
 * response must be a 2xx one.
 */
public final class ResponseChecker {

    private ResponseChecker() {
    }

    public static boolean check(Object call, String callName, Object response, String responseName) {
        Objects.requireNonNull(call, callName);
        Objects.requireNonNull(response, responseName);
        return ((Response<?>) response).isSuccessful();
    }
}
