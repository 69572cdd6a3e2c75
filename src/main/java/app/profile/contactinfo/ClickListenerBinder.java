package app.profile.contactinfo;

import android.view.View;
import android.widget.ImageView;

public final class ClickListenerBinder {
    /**
     * i is the row index and i2 the kind that selects the section to remove from.
     */
    public static void attachRemoveListener(EditProfileJobResumeFragment editProfileJobResumeFragment, View view, int i, int i2, ImageView imageView) {
        imageView.setOnClickListener(new RemoveItemListener(editProfileJobResumeFragment, view, i, i2));
    }
}
