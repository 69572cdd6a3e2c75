package app.viewmodel;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import androidx.lifecycle.LiveData;

/** Waits for the holders the data layer fills. */
public final class TestApi {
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
