package state;

import android.app.Activity;
import android.content.Intent;

import com.rendaren.estekhdam.activities.AuthActivity;

/**
 * Called by the signed-in screens when they are recreated from saved state. After the process was
 * killed (no instance retained across a configuration change), the app starts again from its
 * launcher, as on a cold start, and the recreated screen closes. A configuration change keeps the
 * screen as it is.
 */
public final class StateRestorer {

    private StateRestorer() {
    }

    public static void restore(Activity activity) {
        if (activity.getLastNonConfigurationInstance() != null) {
            return;
        }
        Intent intent = new Intent(activity, AuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
