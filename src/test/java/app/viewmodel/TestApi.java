package app.viewmodel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;

import java.io.IOException;

import jobboard.ApiServer;

/** Starts the API server replacement on a loopback port and points the app at it; waits for holders. */
public final class TestApi {
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(0);
        server.start();
        System.setProperty("estekhdam.api.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper (where the callbacks land) until the holder has a value. */
    public static <T> T await(LiveData<T> holder) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (holder.getValue() == null) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer");
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return holder.getValue();
    }
}
