package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

import kotlin.jvm.internal.Intrinsics;
import validation.FieldValidator;

public final class ResumeStrings {
    /**
     * Marks string resource labelRes as required on validator, with useCase as the null-check
     * message, and returns string resource titleRes.
     */
    public static String loadTitle(EditResumeActivity editResumeActivity, int labelRes, String useCase, FieldValidator validator, EditProfileJobResumeFragment fragment, int titleRes) {
        String string = editResumeActivity.getString(labelRes);
        Intrinsics.checkNotNullExpressionValue(string, useCase);
        validator.required(string);
        return fragment.getString(titleRes);
    }
}
