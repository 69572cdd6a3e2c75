package app.profile.contactinfo;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.rendaren.estekhdam.activities.EditResumeActivity;

public final class ResumeStyler {
    /**
     * Sets view's background from drawable resource drawableRes, then returns the root of v, not of view.
     */
    public static View applyBackgroundColor(EditResumeActivity editResumeActivity, int drawableRes, View view, View v) {
        view.setBackground(ContextCompat.getDrawable(editResumeActivity, drawableRes));
        return v.getRootView();
    }
}
