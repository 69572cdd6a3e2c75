package app.profile.contactinfo;

import android.view.View;
import android.widget.ImageView;

public final class ClickListenerBinder {
    /**
     * index is the row index and kind the kind that selects the section to remove from.
     */
    public static void attachRemoveListener(EditProfileJobResumeFragment editProfileJobResumeFragment, View view, int index, int kind, ImageView imageView) {
        imageView.setOnClickListener(new RemoveItemListener(editProfileJobResumeFragment, view, index, kind));
    }
}
