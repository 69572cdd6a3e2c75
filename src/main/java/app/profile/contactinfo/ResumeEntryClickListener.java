/*
 * Handles every button of the resume editor screen in a single OnClickListener, with the
 * actionType fixed at construction choosing one branch of onClick. Action 0 gathers the five entry
 * maps kept by EditProfileJobResumeFragment into an UpdateResumeInfoModel and enqueues it through
 * the view model's repository. Actions 1 to 5 open the pop-up for one resume section, 6 closes it,
 * 7 to 10 flip the education and employment toggles and record the choice on the fragment, and any
 * other value saves the open pop-up. Saving validates the pop-up's fields, inserts a row into that
 * section's container and stores a model in the section's map, which action 0 later sends. The
 * steps share state only through the fragment (popUpView, popupWindow, the maps,
 * selectedEducationField and inJobText), so a pop-up must be open before its toggles or its save
 * button run, because those branches read popUpView.
 */
package app.profile.contactinfo;

import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.EditResumeActivity;
import com.rendaren.estekhdam.model.CourseModel;
import com.rendaren.estekhdam.model.EducationModel;
import com.rendaren.estekhdam.model.ExperienceModel;
import com.rendaren.estekhdam.model.LanguageModel;
import com.rendaren.estekhdam.model.SampleModel;
import com.rendaren.estekhdam.model.UpdateResumeInfoModel;
import com.rendaren.estekhdam.others.SearchableSpinner;

import java.util.List;

import checks.FieldChecks;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.remote.ResumeInfoCallback;
import app.remote.ProfileRepository;
import validation.FieldValidator;
import app.viewmodel.ProfileViewModel;

/**
 * Click handler of the resume editor; {@code actionType} selects which button this instance serves.
 */
public final class ResumeEntryClickListener implements View.OnClickListener {
    /**
     * Fixed for the life of the instance. Values 0 to 10 each have their own branch in onClick.
     * Any other value runs the save branch, which then depends on the clicked view's tag rather
     * than on this number.
     */
    public final int actionType;
    /**
     * The fragment holds all state read or changed here: activity, popUpView, popupWindow,
     * rootView, the five entry maps, selectedEducationField and inJobText. Nothing is kept on the
     * listener itself, so several listeners built for the same fragment share that state.
     */
    public final EditProfileJobResumeFragment fragment;

    /**
     * Runs only the branch matching actionType and returns from inside it. The view argument is
     * read only by the save branch, for its tag. Every other branch ignores which view was
     * clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (actionType) {
            case 0: {
                EditProfileJobResumeFragment fragment = this.fragment;
                EditResumeActivity editResumeActivity = fragment.activity;
                // Each read of activity, popUpView, popupWindow, rootView or inJobText is guarded
                // this way. When the field is null, the Kotlin helper throws
                // UninitializedPropertyAccessException with the given name. The throw null after
                // it is never reached and only marks the end of the branch for Java's flow rules.
                if (editResumeActivity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // Nothing is sent unless the activity has isConnected set. Otherwise the user
                // gets the no-connection message and the method returns.
                if (!editResumeActivity.isConnected) {
                    editResumeActivity.showNoConnectionMessage();
                    return;
                }
                // An empty map is sent as null, not as an empty list, so the request carries no
                // value for that section. A non-empty map is copied into a new list of its values
                // in the map's iteration order. The string keys used for the rows are dropped
                // here.
                List list = !fragment.educations.isEmpty() ? CollectionsKt.toList(fragment.educations.values()) : null;
                List list2 = !fragment.experiences.isEmpty() ? CollectionsKt.toList(fragment.experiences.values()) : null;
                List list3 = !fragment.languages.isEmpty() ? CollectionsKt.toList(fragment.languages.values()) : null;
                List list4 = !fragment.courses.isEmpty() ? CollectionsKt.toList(fragment.courses.values()) : null;
                List list5 = !fragment.samples.isEmpty() ? CollectionsKt.toList(fragment.samples.values()) : null;
                // The arguments are positional, in this order: education, experience, language,
                // course, sample. All five are raw List values, so swapping two of them would
                // still compile but would send entries under the wrong section.
                UpdateResumeInfoModel updateResumeInfoModel = new UpdateResumeInfoModel(list, list2, list3, list4, list5);
                // The same activity field is read and guarded again before the view model is taken
                // from it. The connection check above used the first read.
                EditResumeActivity editResumeActivity2 = fragment.activity;
                if (editResumeActivity2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                ProfileViewModel viewModel = editResumeActivity2.getViewModel();
                // The token is fetched on each click, so the request always uses the value current
                // at the moment of submission.
                String token = fragment.getToken();
                ProfileRepository repository = viewModel.repository;
                // The response goes to ResumeInfoCallback, which is given the repository,
                // not the fragment.
                repository.api.updateProfileResumeInfo(token, updateResumeInfoModel).enqueue(new ResumeInfoCallback(repository));
                // showLoading runs right after enqueue returns, not from the callback.
                fragment.getPopups().showLoading();
                // Nothing in this branch hides the loading indicator or touches the fragment's
                // maps. What the user sees after the request depends on ResumeInfoCallback and the
                // repository.
                return;
            }
            case 1: {
                EditProfileJobResumeFragment fragment2 = this.fragment;
                // showPopUp runs before popUpView is read. The lookups below search popUpView for
                // the job layout's ids. If popUpView held another layout, findViewById would
                // return null and setInputType would throw NullPointerException.
                fragment2.showPopUp(R.layout.pop_up_edit_profile_add_job_resume);
                // setInputType replaces the whole input type set in the layout with this single
                // value rather than adding the flag to it.
                View popUp = fragment2.popUpView;
                if (popUp == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp.findViewById(R.id.profileCompanyInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp2 = fragment2.popUpView;
                if (popUp2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp2.findViewById(R.id.profileJobTitleInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp3 = fragment2.popUpView;
                if (popUp3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp3.findViewById(R.id.profileDescriptionInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Returns without touching any map. Nothing is stored until the pop-up's save
                // button runs the default branch.
                return;
            }
            case 2: {
                EditProfileJobResumeFragment fragment3 = this.fragment;
                // The education pop-up gets the same treatment for its university, field-of-study
                // and description inputs. Its level and field spinners are left as inflated.
                fragment3.showPopUp(R.layout.pop_up_edit_profile_add_educational_record);
                View popUp4 = fragment3.popUpView;
                if (popUp4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp4.findViewById(R.id.profileUniversityNameInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp5 = fragment3.popUpView;
                if (popUp5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp5.findViewById(R.id.profileEducationFieldInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp6 = fragment3.popUpView;
                if (popUp6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp6.findViewById(R.id.profileDescriptionInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return;
            }
            case 3: {
                EditProfileJobResumeFragment fragment4 = this.fragment;
                // The language pop-up has one text input, which is set here. The skill level is
                // read later from a spinner, so it needs no input type.
                fragment4.showPopUp(R.layout.pop_up_edit_profile_add_foreign_language);
                View popUp7 = fragment4.popUpView;
                if (popUp7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp7.findViewById(R.id.profileLanguageNameInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return;
            }
            case 4: {
                EditProfileJobResumeFragment fragment5 = this.fragment;
                // Only the name, organizer and description inputs get the flag. The duration input
                // is left with the layout's own input type.
                fragment5.showPopUp(R.layout.pop_up_edit_profile_add_passed_course);
                View popUp8 = fragment5.popUpView;
                if (popUp8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp8.findViewById(R.id.profileCourseNameInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp9 = fragment5.popUpView;
                if (popUp9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp9.findViewById(R.id.profileOwnerInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp10 = fragment5.popUpView;
                if (popUp10 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp10.findViewById(R.id.profileDescriptionInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return;
            }
            case 5: {
                EditProfileJobResumeFragment fragment6 = this.fragment;
                // All four text inputs of the work-sample pop-up get the flag, the URL included.
                // The date is picked from a spinner and needs none.
                fragment6.showPopUp(R.layout.pop_up_edit_profile_add_work_sample);
                View popUp11 = fragment6.popUpView;
                if (popUp11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp11.findViewById(R.id.profileWorkSampleTitleInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp12 = fragment6.popUpView;
                if (popUp12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp12.findViewById(R.id.profilePositionInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp13 = fragment6.popUpView;
                if (popUp13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp13.findViewById(R.id.profileUrlInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                View popUp14 = fragment6.popUpView;
                if (popUp14 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp14.findViewById(R.id.profileDescriptionInput)).setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                return;
            }
            case 6: {
                EditProfileJobResumeFragment fragment7 = this.fragment;
                // Closes the open pop-up without saving. Anything typed into it never reaches the
                // fragment's maps. If popupWindow is null, the guard below throws rather than
                // ignoring the click.
                PopupWindow popupWindow = fragment7.popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                    throw null;
                }
            }
            case 7: {
                EditProfileJobResumeFragment fragment8 = this.fragment;
                View popUp15 = fragment8.popUpView;
                if (popUp15 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                // Cases 7 and 8 mirror each other. The pressed button is passed first and the
                // other button inside the one-element array to updateSwitchButtons, and then
                // selectedEducationField records the choice as a string code.
                Button button = (Button) popUp15.findViewById(R.id.profileStillStudyingButton);
                // Throws if the lookup returned null, for example when this runs while a pop-up
                // without this button is open.
                Intrinsics.checkNotNullExpressionValue(button, "popUpView.profileStillStudyingButton");
                Button[] viewArr = new Button[1];
                View popUp16 = fragment8.popUpView;
                if (popUp16 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button2 = (Button) popUp16.findViewById(R.id.profileGraduatedButton);
                Intrinsics.checkNotNullExpressionValue(button2, "popUpView.profileGraduatedButton");
                viewArr[0] = button2;
                fragment8.updateSwitchButtons(button, viewArr);
                // "0" is the still-studying code. When saving, the education section turns "0"
                // into the still_studying label and every other value, "1" included, into the
                // graduated label.
                fragment8.selectedEducationField = "0";
                return;
            }
            case 8: {
                EditProfileJobResumeFragment fragment9 = this.fragment;
                View popUp17 = fragment9.popUpView;
                if (popUp17 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button3 = (Button) popUp17.findViewById(R.id.profileGraduatedButton);
                Intrinsics.checkNotNullExpressionValue(button3, "popUpView.profileGraduatedButton");
                Button[] viewArr2 = new Button[1];
                View popUp18 = fragment9.popUpView;
                if (popUp18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button4 = (Button) popUp18.findViewById(R.id.profileStillStudyingButton);
                Intrinsics.checkNotNullExpressionValue(button4, "popUpView.profileStillStudyingButton");
                viewArr2[0] = button4;
                fragment9.updateSwitchButtons(button3, viewArr2);
                // "1" is the graduated code. The same string is later stored as the first argument
                // of EducationModel.
                fragment9.selectedEducationField = "1";
                return;
            }
            case 9: {
                EditProfileJobResumeFragment fragment10 = this.fragment;
                View popUp19 = fragment10.popUpView;
                if (popUp19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                // Out of job is chosen here. The button's displayed label, not a code, becomes
                // inJobText.
                Button button5 = (Button) popUp19.findViewById(R.id.profileOutOfJobButton);
                Intrinsics.checkNotNullExpressionValue(button5, "popUpView.profileOutOfJobButton");
                Button[] viewArr3 = new Button[1];
                View popUp20 = fragment10.popUpView;
                if (popUp20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button6 = (Button) popUp20.findViewById(R.id.profileInJobButton);
                Intrinsics.checkNotNullExpressionValue(button6, "popUpView.profileInJobButton");
                viewArr3[0] = button6;
                fragment10.updateSwitchButtons(button5, viewArr3);
                View popUp21 = fragment10.popUpView;
                if (popUp21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                // The job save branch compares this label with getString(R.string.out_of_job). The
                // end year is validated only when the two texts are equal, so the button's text
                // and that resource must match.
                fragment10.inJobText = ((Button) popUp21.findViewById(R.id.profileOutOfJobButton)).getText().toString();
                View popUp22 = fragment10.popUpView;
                if (popUp22 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp22.findViewById(R.id.profileJobEndInput)).setVisibility(View.VISIBLE);
                return;
            }
            case 10: {
                EditProfileJobResumeFragment fragment11 = this.fragment;
                View popUp23 = fragment11.popUpView;
                if (popUp23 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button7 = (Button) popUp23.findViewById(R.id.profileInJobButton);
                Intrinsics.checkNotNullExpressionValue(button7, "popUpView.profileInJobButton");
                Button[] viewArr4 = new Button[1];
                View popUp24 = fragment11.popUpView;
                if (popUp24 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                Button button8 = (Button) popUp24.findViewById(R.id.profileOutOfJobButton);
                Intrinsics.checkNotNullExpressionValue(button8, "popUpView.profileOutOfJobButton");
                viewArr4[0] = button8;
                fragment11.updateSwitchButtons(button7, viewArr4);
                View popUp25 = fragment11.popUpView;
                if (popUp25 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                // In job is chosen here. inJobText becomes the in-job button's label. As long as
                // that label differs from the out_of_job string, saving skips the end year check.
                fragment11.inJobText = ((Button) popUp25.findViewById(R.id.profileInJobButton)).getText().toString();
                View popUp26 = fragment11.popUpView;
                if (popUp26 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                    throw null;
                }
                ((EditText) popUp26.findViewById(R.id.profileJobEndInput)).setVisibility(View.GONE);
                return;
            }
            default: {
                // Save button of an "add" pop-up: the view tag names the resume section the entry goes to.
                EditProfileJobResumeFragment fragment12 = this.fragment;
                // The tag is dereferenced without a check, so a save button with no tag throws
                // NullPointerException. A tag other than "1" to "5" matches no section and only
                // closes the pop-up below.
                String tag = view.getTag().toString();
                // The row view is inflated with no parent before any validation, so it is simply
                // discarded when validation fails. With a null root, the layout_ attributes on the
                // item's root element are not applied.
                View itemView = fragment12.getInflater().inflate(R.layout.job_resume_item, null);
                switch (tag) {
                    case "1": {
                        View popUp27 = fragment12.popUpView;
                        if (popUp27 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        // Each checked input is paired with its error TextView in a
                        // FieldValidator. That validator then goes through ResumeStrings.loadTitle
                        // and FieldChecks.validate. Only the boolean returned by validate decides
                        // whether the entry is saved.
                        EditText editText = (EditText) popUp27.findViewById(R.id.profileCompanyInput);
                        View popUp28 = fragment12.popUpView;
                        if (popUp28 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView = (TextView) popUp28.findViewById(R.id.companyError);
                        Intrinsics.checkNotNullExpressionValue(textView, "popUpView.companyError");
                        FieldValidator fieldValidator = new FieldValidator(editText, textView);
                        EditResumeActivity editResumeActivity3 = fragment12.activity;
                        if (editResumeActivity3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        // loadTitle receives the activity, the string id twice, a label string,
                        // the validator and the fragment. Its result is passed to validate as both
                        // the first and the last argument.
                        String loadTitle = ResumeStrings.loadTitle(editResumeActivity3, R.string.company_name, "activity.getString(R.string.company_name)", fieldValidator, fragment12, R.string.company_name);
                        // Company name and job title pass 80 as the numeric argument to validate.
                        // The start and end year inputs pass 4, so each field's check differs only
                        // in that number and its label.
                        boolean validateField = FieldChecks.validate(loadTitle, "getString(R.string.company_name)", fieldValidator, 80, loadTitle);
                        View popUp29 = fragment12.popUpView;
                        if (popUp29 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText2 = (EditText) popUp29.findViewById(R.id.profileJobTitleInput);
                        View popUp30 = fragment12.popUpView;
                        if (popUp30 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView2 = (TextView) popUp30.findViewById(R.id.jobTitleError);
                        Intrinsics.checkNotNullExpressionValue(textView2, "popUpView.jobTitleError");
                        FieldValidator fieldValidator2 = new FieldValidator(editText2, textView2);
                        EditResumeActivity editResumeActivity4 = fragment12.activity;
                        if (editResumeActivity4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle2 = ResumeStrings.loadTitle(editResumeActivity4, R.string.job_title, "activity.getString(R.string.job_title)", fieldValidator2, fragment12, R.string.job_title);
                        boolean validateField2 = FieldChecks.validate(loadTitle2, "getString(R.string.job_title)", fieldValidator2, 80, loadTitle2);
                        View popUp31 = fragment12.popUpView;
                        if (popUp31 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText3 = (EditText) popUp31.findViewById(R.id.profileJobStartInput);
                        View popUp32 = fragment12.popUpView;
                        if (popUp32 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView3 = (TextView) popUp32.findViewById(R.id.jobStartError);
                        Intrinsics.checkNotNullExpressionValue(textView3, "popUpView.jobStartError");
                        FieldValidator fieldValidator3 = new FieldValidator(editText3, textView3);
                        EditResumeActivity editResumeActivity5 = fragment12.activity;
                        if (editResumeActivity5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle3 = ResumeStrings.loadTitle(editResumeActivity5, R.string.job_start, "activity.getString(R.string.job_start)", fieldValidator3, fragment12, R.string.job_start);
                        boolean validateField3 = FieldChecks.validate(loadTitle3, "getString(R.string.job_start)", fieldValidator3, 4, loadTitle3);
                        // In this class, inJobText is set only by cases 9 and 10. If neither has
                        // run and the field is still null, saving a job throws here under the name
                        // employmentStatus.
                        String status = fragment12.inJobText;
                        if (status == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("employmentStatus");
                            throw null;
                        }
                        // Starts true so that an in-job entry, which has no end year to check,
                        // passes this part of the test.
                        boolean jobEndValid = true;
                        // String equality against the out_of_job resource decides the state. Any
                        // other text, such as the in-job label, skips the end year validation
                        // entirely.
                        if (Intrinsics.areEqual(status, fragment12.getString(R.string.out_of_job))) {
                            View popUp33 = fragment12.popUpView;
                            if (popUp33 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            EditText editText4 = (EditText) popUp33.findViewById(R.id.profileJobEndInput);
                            View popUp34 = fragment12.popUpView;
                            if (popUp34 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            TextView textView4 = (TextView) popUp34.findViewById(R.id.jobEndError);
                            Intrinsics.checkNotNullExpressionValue(textView4, "popUpView.jobEndError");
                            FieldValidator fieldValidator4 = new FieldValidator(editText4, textView4);
                            EditResumeActivity editResumeActivity6 = fragment12.activity;
                            if (editResumeActivity6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            String loadTitle4 = ResumeStrings.loadTitle(editResumeActivity6, R.string.job_end, "activity.getString(R.string.job_end)", fieldValidator4, fragment12, R.string.job_end);
                            boolean validateField4 = FieldChecks.validate(loadTitle4, "getString(R.string.job_end)", fieldValidator4, 4, loadTitle4);
                            // When the end year fails, the status is compared again. It matched
                            // above, so a failed end year clears jobEndValid.
                            if (!validateField4) {
                                String status2 = fragment12.inJobText;
                                if (status2 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("employmentStatus");
                                    throw null;
                                }
                                if (Intrinsics.areEqual(status2, fragment12.getString(R.string.out_of_job))) {
                                    jobEndValid = false;
                                }
                            }
                        }
                        // Every validate call has already run at this point, so each invalid field
                        // has been checked before the combined test. If any check failed, the
                        // method reaches the return below without closing the pop-up, so the user
                        // can correct the input.
                        if (validateField && validateField2 && validateField3 && jobEndValid) {
                            View view2 = fragment12.rootView;
                            if (view2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            // childCount is read before the new row is added. It decides three
                            // things: whether the row gets a border, the index the row is inserted
                            // at, and the row's key in the experiences map.
                            int childCount = ((LinearLayout) view2.findViewById(R.id.profileJobResumeContainer)).getChildCount();
                            // With one child or none, the row keeps its plain background. From a
                            // count of two on, each new row gets border_down_grey. For example, a
                            // container holding 3 children gives the new row a border.
                            if (childCount > 1) {
                                // The item is not attached yet, so getRootView returns the item
                                // view itself. Its padding is saved first because setting a
                                // background drawable can replace a view's padding with the
                                // drawable's own. The saved values are then set on the view that
                                // applyBackgroundColor returns.
                                int paddingLeft = itemView.getRootView().getPaddingLeft();
                                int paddingRight = itemView.getRootView().getPaddingRight();
                                int paddingTop = itemView.getRootView().getPaddingTop();
                                int paddingBottom = itemView.getRootView().getPaddingBottom();
                                View rootView = itemView.getRootView();
                                EditResumeActivity editResumeActivity7 = fragment12.activity;
                                if (editResumeActivity7 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                ResumeStyler.applyBackgroundColor(editResumeActivity7, R.drawable.border_down_grey, rootView, itemView).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
                            }
                            // Passes the fragment, the row, its pre-insertion count, the section
                            // number 5 used for experience rows and the row's itemImage view. The
                            // other sections pass 6 to 9 in the same position.
                            ClickListenerBinder.attachRemoveListener(fragment12, itemView, childCount, 5, (ImageView) itemView.findViewById(R.id.itemImage));
                            View popUp35 = fragment12.popUpView;
                            if (popUp35 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            // Values are read again from the inputs, not from the validators, and
                            // are stored as typed, with no trimming.
                            String company = ((EditText) popUp35.findViewById(R.id.profileCompanyInput)).getText().toString();
                            View popUp36 = fragment12.popUpView;
                            if (popUp36 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String jobTitle = ((EditText) popUp36.findViewById(R.id.profileJobTitleInput)).getText().toString();
                            View popUp37 = fragment12.popUpView;
                            if (popUp37 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String jobStart = ((EditText) popUp37.findViewById(R.id.profileJobStartInput)).getText().toString();
                            View popUp38 = fragment12.popUpView;
                            if (popUp38 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            // startText is a fixed prefix followed by the start year's text. The
                            // prefix ends in two spaces, so that gap shows before the year.
                            String startText = Intrinsics.stringPlus("از سال  ", ((EditText) popUp38.findViewById(R.id.profileJobStartInput)).getText());
                            View popUp39 = fragment12.popUpView;
                            if (popUp39 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String jobEnd = ((EditText) popUp39.findViewById(R.id.profileJobEndInput)).getText().toString();
                            View popUp40 = fragment12.popUpView;
                            if (popUp40 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String endText;
                            // End text is built only from a non-empty end field, with its own
                            // fixed prefix. An empty field gives "", which leaves a single
                            // trailing space after the start text in the row.
                            if (((EditText) popUp40.findViewById(R.id.profileJobEndInput)).getText().toString().length() > 0) {
                                View popUp41 = fragment12.popUpView;
                                if (popUp41 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                    throw null;
                                }
                                Editable text = ((EditText) popUp41.findViewById(R.id.profileJobEndInput)).getText();
                                Intrinsics.checkNotNullExpressionValue(text, "popUpView.profileJobEndInput.text");
                                endText = Intrinsics.stringPlus("تا سال ", text);
                            } else {
                                endText = "";
                            }
                            View popUp42 = fragment12.popUpView;
                            if (popUp42 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String description = ((EditText) popUp42.findViewById(R.id.profileDescriptionInput)).getText().toString();
                            // Example: title Dev, company Shop, start 1390 and an empty end give
                            // Dev<br/><strong>Shop -  followed by the start prefix, 1390, a space
                            // and </strong>. The title sits on the first line and the rest is bold
                            // below it.
                            String itemHtml = jobTitle + "<br/><strong>" + company + " -  " + startText + " " + endText + "</strong> ";
                            ((TextView) itemView.findViewById(R.id.itemText)).setText(HtmlCompat.fromHtml(itemHtml, 63));
                            View view3 = fragment12.rootView;
                            if (view3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((LinearLayout) view3.findViewById(R.id.profileJobResumeContainer)).addView(itemView, childCount - 1);
                            String status3 = fragment12.inJobText;
                            if (status3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("employmentStatus");
                                throw null;
                            }
                            // Argument order is company, start, end, title, status and
                            // description. jobEnd is stored even when the status is in job and the
                            // input is hidden.
                            ExperienceModel experienceModel = new ExperienceModel(company, jobStart, jobEnd, jobTitle, status3, description);
                            // The key is the pre-insertion child count as a string, for example
                            // "3" in the case above. put replaces any entry already stored under
                            // the same key.
                            fragment12.experiences.put(String.valueOf(childCount), experienceModel);
                            // break leaves the tag switch and reaches the dismiss call at the end,
                            // so only a successful save closes the pop-up.
                            break;
                        }
                        // Reached only when validation failed. The inflated row is dropped,
                        // nothing is stored and the pop-up stays open.
                        return;
                    }
                    case "2": {
                        View popUp43 = fragment12.popUpView;
                        if (popUp43 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText5 = (EditText) popUp43.findViewById(R.id.profileUniversityNameInput);
                        View popUp44 = fragment12.popUpView;
                        if (popUp44 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView5 = (TextView) popUp44.findViewById(R.id.universityNameError);
                        Intrinsics.checkNotNullExpressionValue(textView5, "popUpView.universityNameError");
                        FieldValidator fieldValidator5 = new FieldValidator(editText5, textView5);
                        EditResumeActivity editResumeActivity8 = fragment12.activity;
                        if (editResumeActivity8 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        // Only the university name and the typed field of study are validated. The
                        // two spinners and the description are taken as they are.
                        String loadTitle5 = ResumeStrings.loadTitle(editResumeActivity8, R.string.university_name_hint, "activity.getString(R.string.university_name_hint)", fieldValidator5, fragment12, R.string.university_name_hint);
                        boolean validateField5 = FieldChecks.validate(loadTitle5, "getString(R.string.university_name_hint)", fieldValidator5, 80, loadTitle5);
                        View popUp45 = fragment12.popUpView;
                        if (popUp45 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText6 = (EditText) popUp45.findViewById(R.id.profileEducationFieldInput);
                        View popUp46 = fragment12.popUpView;
                        if (popUp46 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView6 = (TextView) popUp46.findViewById(R.id.educationFieldError);
                        Intrinsics.checkNotNullExpressionValue(textView6, "popUpView.educationFieldError");
                        FieldValidator fieldValidator6 = new FieldValidator(editText6, textView6);
                        EditResumeActivity editResumeActivity9 = fragment12.activity;
                        if (editResumeActivity9 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle6 = ResumeStrings.loadTitle(editResumeActivity9, R.string.tendency_name_hint, "activity.getString(R.string.tendency_name_hint)", fieldValidator6, fragment12, R.string.tendency_name_hint);
                        boolean validateField6 = FieldChecks.validate(loadTitle6, "getString(R.string.university_name_hint)", fieldValidator6, 80, loadTitle6);
                        if (validateField5 && validateField6) {
                            View view4 = fragment12.rootView;
                            if (view4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            // Same border, insertion-index and key rules as the job section,
                            // applied to the educational records container using that container's
                            // own child count.
                            int childCount2 = ((LinearLayout) view4.findViewById(R.id.profileEducationalRecordsContainer)).getChildCount();
                            if (childCount2 > 1) {
                                int paddingLeft2 = itemView.getRootView().getPaddingLeft();
                                int paddingRight2 = itemView.getRootView().getPaddingRight();
                                int paddingTop2 = itemView.getRootView().getPaddingTop();
                                int paddingBottom2 = itemView.getRootView().getPaddingBottom();
                                View rootView2 = itemView.getRootView();
                                EditResumeActivity editResumeActivity10 = fragment12.activity;
                                if (editResumeActivity10 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                ResumeStyler.applyBackgroundColor(editResumeActivity10, R.drawable.border_down_grey, rootView2, itemView).setPadding(paddingLeft2, paddingTop2, paddingRight2, paddingBottom2);
                            }
                            // 6 is the section number passed for education rows.
                            ClickListenerBinder.attachRemoveListener(fragment12, itemView, childCount2, 6, (ImageView) itemView.findViewById(R.id.itemImage));
                            View popUp47 = fragment12.popUpView;
                            if (popUp47 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            // getSelectedItem returns null when the spinner has nothing selected,
                            // for example with an empty adapter, and toString would then throw
                            // NullPointerException.
                            String selectedField = ((SearchableSpinner) popUp47.findViewById(R.id.profileEducationFieldSpinner)).getSelectedItem().toString();
                            View popUp48 = fragment12.popUpView;
                            if (popUp48 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String university = ((EditText) popUp48.findViewById(R.id.profileUniversityNameInput)).getText().toString();
                            View popUp49 = fragment12.popUpView;
                            if (popUp49 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String fieldName = ((EditText) popUp49.findViewById(R.id.profileEducationFieldInput)).getText().toString();
                            View popUp50 = fragment12.popUpView;
                            if (popUp50 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String level = ((Spinner) popUp50.findViewById(R.id.profileEducationLevelSpinner)).getSelectedItem().toString();
                            View popUp51 = fragment12.popUpView;
                            if (popUp51 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String description = ((EditText) popUp51.findViewById(R.id.profileDescriptionInput)).getText().toString();
                            // selectedEducationField is compared as a string. "0" gives the
                            // still_studying label. Any other value, including one never set by
                            // cases 7 or 8, gives graduated.
                            String educationStatusText = fragment12.getString(Intrinsics.areEqual(fragment12.selectedEducationField, "0") ? R.string.still_studying : R.string.graduated);
                            Intrinsics.checkNotNullExpressionValue(educationStatusText, "if (educationStatus == \"\u2026tring(R.string.graduated)");
                            // Row text example: university U, status label S, level L, typed field
                            // F and spinner choice C give U<br/><strong>S L (F) C</strong>.
                            StringBuilder sb = new StringBuilder();
                            sb.append(university);
                            sb.append("<br/><strong>");
                            sb.append(educationStatusText);
                            sb.append(' ');
                            sb.append(level);
                            sb.append(" (").append(fieldName).append(") ").append(selectedField);
                            sb.append("</strong>");
                            ((TextView) itemView.findViewById(R.id.itemText)).setText(HtmlCompat.fromHtml(sb.toString(), 63));
                            View view5 = fragment12.rootView;
                            if (view5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((LinearLayout) view5.findViewById(R.id.profileEducationalRecordsContainer)).addView(itemView, childCount2 - 1);
                            // EducationModel takes the status code first, then the spinner choice,
                            // university, level, the typed field name and the description. The
                            // order differs from the order the values were read.
                            EducationModel educationModel = new EducationModel(fragment12.selectedEducationField, selectedField, university, level, fieldName, description);
                            // Keyed by the education container's pre-insertion count. put replaces
                            // any entry already stored under the same key.
                            fragment12.educations.put(String.valueOf(childCount2), educationModel);
                            break;
                        }
                        return;
                    }
                    case "3": {
                        View popUp52 = fragment12.popUpView;
                        if (popUp52 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText7 = (EditText) popUp52.findViewById(R.id.profileLanguageNameInput);
                        View popUp53 = fragment12.popUpView;
                        if (popUp53 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView7 = (TextView) popUp53.findViewById(R.id.languageNameError);
                        Intrinsics.checkNotNullExpressionValue(textView7, "popUpView.languageNameError");
                        FieldValidator fieldValidator7 = new FieldValidator(editText7, textView7);
                        EditResumeActivity editResumeActivity11 = fragment12.activity;
                        if (editResumeActivity11 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        // Only the language name is validated, with 50 as the numeric argument
                        // instead of the 80 used by the other name fields. The skill level comes
                        // from a spinner and is taken as selected.
                        String loadTitle7 = ResumeStrings.loadTitle(editResumeActivity11, R.string.language_name, "activity.getString(R.string.language_name)", fieldValidator7, fragment12, R.string.language_name);
                        if (FieldChecks.validate(loadTitle7, "getString(R.string.course_duration)", fieldValidator7, 50, loadTitle7)) {
                            View view6 = fragment12.rootView;
                            if (view6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            // Same border, index and key rules as the other sections, applied to
                            // the foreign language container.
                            int childCount3 = ((LinearLayout) view6.findViewById(R.id.profileForeignLanguageContainer)).getChildCount();
                            if (childCount3 > 1) {
                                int paddingLeft3 = itemView.getRootView().getPaddingLeft();
                                int paddingRight3 = itemView.getRootView().getPaddingRight();
                                int paddingTop3 = itemView.getRootView().getPaddingTop();
                                int paddingBottom3 = itemView.getRootView().getPaddingBottom();
                                View rootView3 = itemView.getRootView();
                                EditResumeActivity editResumeActivity12 = fragment12.activity;
                                if (editResumeActivity12 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                ResumeStyler.applyBackgroundColor(editResumeActivity12, R.drawable.border_down_grey, rootView3, itemView).setPadding(paddingLeft3, paddingTop3, paddingRight3, paddingBottom3);
                            }
                            // 7 is the section number passed for language rows.
                            ClickListenerBinder.attachRemoveListener(fragment12, itemView, childCount3, 7, (ImageView) itemView.findViewById(R.id.itemImage));
                            View popUp54 = fragment12.popUpView;
                            if (popUp54 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String languageName = ((EditText) popUp54.findViewById(R.id.profileLanguageNameInput)).getText().toString();
                            View popUp55 = fragment12.popUpView;
                            if (popUp55 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String skillLevel = ((Spinner) popUp55.findViewById(R.id.profileLanguageSkillLevelSpinner)).getSelectedItem().toString();
                            // The row shows name and level in bold on one line. For example, name
                            // N and level L give <strong>N - L</strong>.
                            String itemHtml = "<strong>" + languageName + " - " + skillLevel + "</strong>";
                            ((TextView) itemView.findViewById(R.id.itemText)).setText(HtmlCompat.fromHtml(itemHtml, 63));
                            View view7 = fragment12.rootView;
                            if (view7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((LinearLayout) view7.findViewById(R.id.profileForeignLanguageContainer)).addView(itemView, childCount3 - 1);
                            LanguageModel languageModel = new LanguageModel(languageName, skillLevel);
                            // LanguageModel stores the name and the selected level text, keyed by
                            // the language container's pre-insertion count.
                            fragment12.languages.put(String.valueOf(childCount3), languageModel);
                            break;
                        }
                        return;
                    }
                    case "4": {
                        View popUp56 = fragment12.popUpView;
                        if (popUp56 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText8 = (EditText) popUp56.findViewById(R.id.profileCourseNameInput);
                        View popUp57 = fragment12.popUpView;
                        if (popUp57 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView8 = (TextView) popUp57.findViewById(R.id.courseNameError);
                        Intrinsics.checkNotNullExpressionValue(textView8, "popUpView.courseNameError");
                        FieldValidator fieldValidator8 = new FieldValidator(editText8, textView8);
                        EditResumeActivity editResumeActivity13 = fragment12.activity;
                        if (editResumeActivity13 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle8 = ResumeStrings.loadTitle(editResumeActivity13, R.string.course_name, "activity.getString(R.string.course_name)", fieldValidator8, fragment12, R.string.course_name);
                        // The course name, duration and organizer are each validated with 80 as
                        // the numeric argument. The description is read later without a check.
                        boolean validateField7 = FieldChecks.validate(loadTitle8, "getString(R.string.course_duration)", fieldValidator8, 80, loadTitle8);
                        View popUp58 = fragment12.popUpView;
                        if (popUp58 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText9 = (EditText) popUp58.findViewById(R.id.profileCourseDurationInput);
                        View popUp59 = fragment12.popUpView;
                        if (popUp59 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView9 = (TextView) popUp59.findViewById(R.id.courseDurationError);
                        Intrinsics.checkNotNullExpressionValue(textView9, "popUpView.courseDurationError");
                        FieldValidator fieldValidator9 = new FieldValidator(editText9, textView9);
                        EditResumeActivity editResumeActivity14 = fragment12.activity;
                        if (editResumeActivity14 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle9 = ResumeStrings.loadTitle(editResumeActivity14, R.string.course_duration, "activity.getString(R.string.course_duration)", fieldValidator9, fragment12, R.string.course_duration);
                        boolean validateField8 = FieldChecks.validate(loadTitle9, "getString(R.string.course_duration)", fieldValidator9, 80, loadTitle9);
                        View popUp60 = fragment12.popUpView;
                        if (popUp60 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText10 = (EditText) popUp60.findViewById(R.id.profileOwnerInput);
                        View popUp61 = fragment12.popUpView;
                        if (popUp61 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView10 = (TextView) popUp61.findViewById(R.id.courseOwnerError);
                        Intrinsics.checkNotNullExpressionValue(textView10, "popUpView.courseOwnerError");
                        FieldValidator fieldValidator10 = new FieldValidator(editText10, textView10);
                        EditResumeActivity editResumeActivity15 = fragment12.activity;
                        if (editResumeActivity15 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle10 = ResumeStrings.loadTitle(editResumeActivity15, R.string.organizer, "activity.getString(R.string.organizer)", fieldValidator10, fragment12, R.string.organizer);
                        boolean validateField9 = FieldChecks.validate(loadTitle10, "getString(R.string.organizer)", fieldValidator10, 80, loadTitle10);
                        if (validateField7 && validateField8 && validateField9) {
                            View view8 = fragment12.rootView;
                            if (view8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            // Same border, index and key rules, applied to the passed courses
                            // container.
                            int childCount4 = ((LinearLayout) view8.findViewById(R.id.profilePassedCoursesContainer)).getChildCount();
                            if (childCount4 > 1) {
                                int paddingLeft4 = itemView.getRootView().getPaddingLeft();
                                int paddingRight4 = itemView.getRootView().getPaddingRight();
                                int paddingTop4 = itemView.getRootView().getPaddingTop();
                                int paddingBottom4 = itemView.getRootView().getPaddingBottom();
                                View rootView4 = itemView.getRootView();
                                EditResumeActivity editResumeActivity16 = fragment12.activity;
                                if (editResumeActivity16 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                ResumeStyler.applyBackgroundColor(editResumeActivity16, R.drawable.border_down_grey, rootView4, itemView).setPadding(paddingLeft4, paddingTop4, paddingRight4, paddingBottom4);
                            }
                            // 8 is the section number passed for course rows.
                            ClickListenerBinder.attachRemoveListener(fragment12, itemView, childCount4, 8, (ImageView) itemView.findViewById(R.id.itemImage));
                            View popUp62 = fragment12.popUpView;
                            if (popUp62 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String courseName = ((EditText) popUp62.findViewById(R.id.profileCourseNameInput)).getText().toString();
                            View popUp63 = fragment12.popUpView;
                            if (popUp63 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String duration = ((EditText) popUp63.findViewById(R.id.profileCourseDurationInput)).getText().toString();
                            View popUp64 = fragment12.popUpView;
                            if (popUp64 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String owner = ((EditText) popUp64.findViewById(R.id.profileOwnerInput)).getText().toString();
                            View popUp65 = fragment12.popUpView;
                            if (popUp65 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String description = ((EditText) popUp65.findViewById(R.id.profileDescriptionInput)).getText().toString();
                            // The organizer is on the first line, and below it the name, the
                            // duration and a fixed unit word in bold. For example, organizer O,
                            // name C and duration 20 give O<br/> <strong>C - 20 followed by the
                            // unit word.
                            String itemHtml = owner + "<br/> <strong>" + courseName + " - " + duration + " ساعت </strong>";
                            ((TextView) itemView.findViewById(R.id.itemText)).setText(HtmlCompat.fromHtml(itemHtml, 63));
                            View view9 = fragment12.rootView;
                            if (view9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((LinearLayout) view9.findViewById(R.id.profilePassedCoursesContainer)).addView(itemView, childCount4 - 1);
                            // CourseModel takes the name, duration, organizer and description,
                            // keyed by the course container's pre-insertion count.
                            CourseModel courseModel = new CourseModel(courseName, duration, owner, description);
                            fragment12.courses.put(String.valueOf(childCount4), courseModel);
                            break;
                        }
                        return;
                    }
                    case "5": {
                        View popUp66 = fragment12.popUpView;
                        if (popUp66 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText11 = (EditText) popUp66.findViewById(R.id.profileWorkSampleTitleInput);
                        View popUp67 = fragment12.popUpView;
                        if (popUp67 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView11 = (TextView) popUp67.findViewById(R.id.workSampleTitleError);
                        Intrinsics.checkNotNullExpressionValue(textView11, "popUpView.workSampleTitleError");
                        FieldValidator fieldValidator11 = new FieldValidator(editText11, textView11);
                        EditResumeActivity editResumeActivity17 = fragment12.activity;
                        if (editResumeActivity17 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle11 = ResumeStrings.loadTitle(editResumeActivity17, R.string.work_sample_label, "activity.getString(R.string.work_sample_label)", fieldValidator11, fragment12, R.string.work_sample_label);
                        // Only the title and position are validated. The URL, the date spinner and
                        // the description are read without checks.
                        boolean validateField10 = FieldChecks.validate(loadTitle11, "getString(R.string.work_sample_label)", fieldValidator11, 80, loadTitle11);
                        View popUp68 = fragment12.popUpView;
                        if (popUp68 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        EditText editText12 = (EditText) popUp68.findViewById(R.id.profilePositionInput);
                        View popUp69 = fragment12.popUpView;
                        if (popUp69 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                            throw null;
                        }
                        TextView textView12 = (TextView) popUp69.findViewById(R.id.positionError);
                        Intrinsics.checkNotNullExpressionValue(textView12, "popUpView.positionError");
                        FieldValidator fieldValidator12 = new FieldValidator(editText12, textView12);
                        EditResumeActivity editResumeActivity18 = fragment12.activity;
                        if (editResumeActivity18 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }
                        String loadTitle12 = ResumeStrings.loadTitle(editResumeActivity18, R.string.your_position, "activity.getString(R.string.your_position)", fieldValidator12, fragment12, R.string.your_position);
                        boolean validateField11 = FieldChecks.validate(loadTitle12, "getString(R.string.your_position)", fieldValidator12, 80, loadTitle12);
                        if (validateField10 && validateField11) {
                            View view10 = fragment12.rootView;
                            if (view10 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            // Same border, index and key rules, applied to the work sample
                            // container.
                            int childCount5 = ((LinearLayout) view10.findViewById(R.id.profileWorkSampleContainer)).getChildCount();
                            if (childCount5 > 1) {
                                int paddingLeft5 = itemView.getRootView().getPaddingLeft();
                                int paddingRight5 = itemView.getRootView().getPaddingRight();
                                int paddingTop5 = itemView.getRootView().getPaddingTop();
                                int paddingBottom5 = itemView.getRootView().getPaddingBottom();
                                View rootView5 = itemView.getRootView();
                                EditResumeActivity editResumeActivity19 = fragment12.activity;
                                if (editResumeActivity19 == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                                    throw null;
                                }
                                ResumeStyler.applyBackgroundColor(editResumeActivity19, R.drawable.border_down_grey, rootView5, itemView).setPadding(paddingLeft5, paddingTop5, paddingRight5, paddingBottom5);
                            }
                            // 9 is the section number passed for work sample rows.
                            ClickListenerBinder.attachRemoveListener(fragment12, itemView, childCount5, 9, (ImageView) itemView.findViewById(R.id.itemImage));
                            View popUp70 = fragment12.popUpView;
                            if (popUp70 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String title = ((EditText) popUp70.findViewById(R.id.profileWorkSampleTitleInput)).getText().toString();
                            View popUp71 = fragment12.popUpView;
                            if (popUp71 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            // The date is the spinner's selected item as text. With no selection,
                            // toString on the null result throws NullPointerException.
                            String date = ((Spinner) popUp71.findViewById(R.id.profileSampleDateSpinner)).getSelectedItem().toString();
                            View popUp72 = fragment12.popUpView;
                            if (popUp72 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String position = ((EditText) popUp72.findViewById(R.id.profilePositionInput)).getText().toString();
                            View popUp73 = fragment12.popUpView;
                            if (popUp73 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String url = ((EditText) popUp73.findViewById(R.id.profileUrlInput)).getText().toString();
                            View popUp74 = fragment12.popUpView;
                            if (popUp74 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("popUpView");
                                throw null;
                            }
                            String description = ((EditText) popUp74.findViewById(R.id.profileDescriptionInput)).getText().toString();
                            // For example, title T, position P and date D give T<br/> <strong>P -
                            // D</strong>. The URL and description are stored but not shown in the
                            // row.
                            String itemHtml = title + "<br/> <strong>" + position + " - " + date + "</strong>";
                            ((TextView) itemView.findViewById(R.id.itemText)).setText(HtmlCompat.fromHtml(itemHtml, 63));
                            View view11 = fragment12.rootView;
                            if (view11 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("v");
                                throw null;
                            }
                            ((LinearLayout) view11.findViewById(R.id.profileWorkSampleContainer)).addView(itemView, childCount5 - 1);
                            // SampleModel takes the URL last, after the description, which differs
                            // from the order the values are read.
                            SampleModel sampleModel = new SampleModel(title, date, position, description, url);
                            fragment12.samples.put(String.valueOf(childCount5), sampleModel);
                            break;
                        }
                        return;
                    }
                }
                // Reached by a break after a successful save, or straight away when the tag
                // matched no section. Both paths close the pop-up. A null popupWindow throws
                // instead.
                PopupWindow popupWindow2 = fragment12.popupWindow;
                if (popupWindow2 != null) {
                    popupWindow2.dismiss();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("popupWindow");
                    throw null;
                }
            }
        }
    }

    /**
     * Every actionType stores the same fragment. The switch has only a default branch, so no value
     * is treated differently at construction, and the meaning of actionType is applied only in
     * onClick.
     */
    public ResumeEntryClickListener(EditProfileJobResumeFragment editProfileJobResumeFragment, int actionType) {
        this.actionType = actionType;
        switch (actionType) {
            default:
                this.fragment = editProfileJobResumeFragment;
                return;
        }
    }
}
