package app.profile.contactinfo;

import com.rendaren.estekhdam.activities.EditResumeActivity;

import kotlin.jvm.internal.Intrinsics;
import validation.FieldValidator;

public final class ResumeStrings {
    /**
     * Marks string resource i as required on headerProvider, with useCase as the null-check
     * message, and returns string resource i2.
     */
    public static String loadTitle(EditResumeActivity editResumeActivity, int i, String useCase, FieldValidator headerProvider, EditProfileJobResumeFragment addItemButtonStrings, int i2) {
        String string = editResumeActivity.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, useCase);
        headerProvider.required(string);
        return addItemButtonStrings.getString(i2);
    }
}
