/*
 * Handles replies carrying a UserEditProfileModel for the resume-editing fragment in two ways,
 * chosen by kind. Kind 0 fills the owner's option lists from the reply. It then adds one resume
 * row per saved experience, education, language, course and sample, tagged with section codes 1 to
 * 5. Every other kind treats the reply as the result of a save: success closes the popup, shows a
 * success message and marks the activity's result, and anything else shows the server's message as
 * an error.
 */
package app.profile.contactinfo;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.model.CourseModel;
import com.rendaren.estekhdam.model.EducationModel;
import com.rendaren.estekhdam.model.ExperienceModel;
import com.rendaren.estekhdam.model.LanguageModel;
import com.rendaren.estekhdam.model.MajorModel;
import com.rendaren.estekhdam.model.ProfileModel;
import com.rendaren.estekhdam.model.SampleModel;
import com.rendaren.estekhdam.model.ServerResponseModel;
import com.rendaren.estekhdam.model.UserEditProfileModel;

import java.util.List;

import androidx.lifecycle.Observer;
import app.jobs.ui.PopupHelper;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileLoadObserver implements Observer {
    /**
     * 0 selects loading, and any other value selects save-result handling.
     */
    public final int kind;
    public final EditProfileJobResumeFragment owner;

    public ProfileLoadObserver(EditProfileJobResumeFragment editProfileJobResumeFragment, int kind) {
        this.kind = kind;
        this.owner = editProfileJobResumeFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        EditProfileJobResumeFragment editProfileJobResumeFragment = this.owner;
        // The cast means a value of another type fails with ClassCastException here.
        ServerResponseModel<UserEditProfileModel> serverResponseModel = (ServerResponseModel) obj;
        switch (i) {
            case 0:
                ProfileModel profile = serverResponseModel.getData().getProfile();
                // Only the map's values are kept, in the map's iteration order, and its keys are
                // dropped.
                editProfileJobResumeFragment.languageDegrees.addAll(CollectionsKt.toList(serverResponseModel.getData().getLanguageDegrees().values()));
                // Keeps just each major's name, in the order the reply gives them.
                for (MajorModel majorModel : serverResponseModel.getData().getMajors()) {
                    editProfileJobResumeFragment.fieldNames.add(majorModel.getName());
                }
                // The owner's lists are appended to and not cleared first, so a second kind-0
                // reply adds its entries after the first one's.
                editProfileJobResumeFragment.levelNames.addAll(serverResponseModel.getData().getEducations());
                editProfileJobResumeFragment.sampleYears.addAll(serverResponseModel.getData().getYears());
                List<ExperienceModel> experiences = profile.getExperiences();
                // A null list throws here and stops the rest of the loading, so sections after it
                // get no rows. An empty list adds none.
                Intrinsics.checkNotNull(experiences);
                for (ExperienceModel experienceModel : experiences) {
                    // Code 1 marks experience rows, and codes 2 to 5 below mark educations,
                    // languages, courses and samples.
                    editProfileJobResumeFragment.addResumeItem("1", experienceModel);
                }
                List<EducationModel> educations = profile.getEducations();
                Intrinsics.checkNotNull(educations);
                for (EducationModel educationModel : educations) {
                    editProfileJobResumeFragment.addResumeItem("2", educationModel);
                }
                List<LanguageModel> languages = profile.getLanguages();
                Intrinsics.checkNotNull(languages);
                for (LanguageModel languageModel : languages) {
                    editProfileJobResumeFragment.addResumeItem("3", languageModel);
                }
                List<CourseModel> courses = profile.getCourses();
                Intrinsics.checkNotNull(courses);
                for (CourseModel courseModel : courses) {
                    editProfileJobResumeFragment.addResumeItem("4", courseModel);
                }
                List<SampleModel> portfolio = profile.getPortfolio();
                Intrinsics.checkNotNull(portfolio);
                for (SampleModel sampleModel : portfolio) {
                    editProfileJobResumeFragment.addResumeItem("5", sampleModel);
                }
                return;
            default:
                // Only status 1 with a message of exactly "success" closes the popup and reports
                // success. Any other reply replaces the popup with the server's message.
                if (serverResponseModel.getStatus() == 1 && Intrinsics.areEqual(serverResponseModel.getMessage(), "success")) {
                    // The open popup is closed before the success popup is shown from the same
                    // helper.
                    editProfileJobResumeFragment.getPopups().dismiss();
                    PopupHelper popups = editProfileJobResumeFragment.getPopups();
                    String string = editProfileJobResumeFragment.getString(R.string.profile_successfully_updated);
                    popups.showSuccessPopup(string);
                    EditResumeActivity editResumeActivity = editProfileJobResumeFragment.activity;
                    if (editResumeActivity != null) {
                        editResumeActivity.setProfileChangedResult();
                        return;
                    } else {
                        // Reached when the fragment's activity field was never set. The popups
                        // have already changed by then, but no result is marked.
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                } else {
                    editProfileJobResumeFragment.getPopups().showErrorPopup(serverResponseModel.getMessage());
                    return;
                }
        }
    }
}
