/*
 * Fills ProfileFragment's profile screen from observed updates, reading each value in the way
 * chosen by the type given at construction. With type 0 the value is a ServerResponseModel. When
 * its status is 1, parts of the UserInfoModel inside are saved to owner.preferences and passed to
 * FireBaseSubscribeJob, and the model fills the header, summary line, five HTML-formatted section
 * lists and the uploaded-resume card, all found through owner.rootView. Afterwards, whatever the
 * status, the loading overlay is cleared and the content shown. Any other type expects a Boolean
 * that, when true, turns the resume button into a view-PDF button; views are touched directly, so
 * updates must arrive on the main thread.
 */
package app.profile

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import app.auth.register.ActionClickListener
import app.preferences.SettingsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.model.ServerResponseModel
import com.rendaren.estekhdam.model.UserInfoModel
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * type selects how onChanged reads its value: 0 means a ServerResponseModel and any other number
 * means a Boolean download flag; a value of the other kind throws ClassCastException at the cast.
 */
class ProfileObserver(private val owner: ProfileFragment, private  val type:Int): Observer<Any>{
    override fun onChanged(t: Any?) {
        when(type){
            0 -> {
                val response = t as ServerResponseModel<*>
                // Only status 1 fills the screen; any other status skips straight to hiding the
                // loader below, leaving whatever the views already held.
                if(response.status == 1) {
                    val userInfoModel = response.data as UserInfoModel
                    val noItemsEntered = owner.getString(R.string.no_items_entered)
                    // Cleared once a successful response is being applied to the views.
                    owner.refreshOnShow = false
                    // Runs the subscription job in the activity's coroutine scope on the main
                    // dispatcher, passing gender, city id, good jobs and skills, with the
                    // remaining arguments null.
                    owner.activity.launch(Dispatchers.Main) {
                        FireBaseSubscribeJob(userInfoModel.gender, userInfoModel.city_id, userInfoModel.good_jobs, userInfoModel.user_skills, null).invoke(this, null)
                    }
                    val userPercentOfComplete = userInfoModel.percent_of_complete
                    // The completion percentage is saved and shown as a badge on the resume tab,
                    // so 65 becomes the badge text "65%".
                    owner.preferences.putInt("resume_percent", userPercentOfComplete)
                    owner.activity.addBadge(owner.activity, R.id.bottom_navigation_resume, "${userPercentOfComplete}%")
                    // Lists are stored as comma-joined strings, so [3, 7] is saved as "3,7" and an
                    // empty list as an empty string.
                    owner.preferences.putString("good_jobs", userInfoModel.good_jobs.joinToString(","))
                    owner.preferences.putString("user_skills", userInfoModel.user_skills.joinToString(","))
                    // The incomplete-resume alert and its button are shown only while
                    // isResumeComplete is false; the button uses ResumeClickListener with code 2.
                    if (!userInfoModel.isResumeComplete) {
                        owner.rootView.findViewById<ConstraintLayout>(R.id.resumeIsNotCompleteAlert).visibility =
                            View.VISIBLE
                        owner.rootView.findViewById<Button>(R.id.completeResumeButton)
                            .setOnClickListener(ResumeClickListener(owner, 2))
                    } else owner.rootView.findViewById<ConstraintLayout>(R.id.resumeIsNotCompleteAlert).visibility =
                        View.GONE
                    // The avatar is loaded with Glide and cropped to a circle only when the URL is
                    // non-empty and does not contain "no-image"; otherwise, for example with a URL
                    // ending in no-image.png, the bundled ic_user drawable is set. ic_user is also
                    // the placeholder while Glide loads.
                    if (!(response.data as UserInfoModel).avatar.isNullOrEmpty() && !Pattern.compile("no-image").matcher((response.data as UserInfoModel).avatar!!).find()) Glide.with(owner.activity)
                        .load(userInfoModel.avatar)
                        .placeholder(R.drawable.ic_user)
                        .apply(RequestOptions.circleCropTransform())
                        .into(
                            owner.rootView.findViewById<ImageView>(R.id.avatar)
                        ) else owner.rootView.findViewById<ImageView>(R.id.avatar)
                        .setImageResource(R.drawable.ic_user)

                    owner.rootView.findViewById<TextView>(R.id.fullName).text = userInfoModel.name

                    // Specialization is shown in parentheses, such as "(Designer)", only when it
                    // has non-blank text; otherwise the view keeps its layout visibility.
                    if (!userInfoModel.specialization.isNullOrEmpty() && !userInfoModel.specialization.isNullOrBlank()) {
                        owner.rootView.findViewById<TextView>(R.id.specialization).text = "(" + userInfoModel.specialization + ")"
                        owner.rootView.findViewById<TextView>(R.id.specialization).visibility = View.VISIBLE
                    }

                    // With a slug, the profile link text is built from it and a click passes the
                    // slug to ActionClickListener; a null slug leaves the link view untouched.
                    userInfoModel.slug?.let {
                        owner.rootView.findViewById<TextView>(R.id.profileUrl).text =
                            "jobboard.example/cv/${userInfoModel.slug}"
                        owner.rootView.findViewById<TextView>(R.id.profileUrl).visibility =
                            View.VISIBLE
                        owner.rootView.findViewById<TextView>(R.id.profileUrl)
                            .setOnClickListener(
                                ActionClickListener(
                                    it,
                                    owner
                                )
                            )
                    }

                    // The edit-on-site text is hidden unless the active store is "google", but its
                    // click listener with code 3 is attached either way.
                    if(SettingsHelper.getActiveStore(owner.activity) != "google"){
                        owner.rootView.findViewById<TextView>(R.id.edit_profile_from_site_text_view).visibility = View.GONE
                    }
                    owner.rootView.findViewById<TextView>(R.id.edit_profile_from_site_text_view).setOnClickListener(
                        ResumeClickListener(owner, 3)
                    )

                    // The summary joins birth year, city, degree and major with " - ", skipping
                    // null parts. Degree carries a trailing space and major follows it with no
                    // dash, so 1990, city X, BSc and Software give the birth phrase with 1990,
                    // then " - " and the city phrase with X, then " - BSc Software". When degree
                    // is null, a dash goes before major only if something precedes it.
                    var basicInfoString = if (userInfoModel.birthYear == null) "" else "متولد ${userInfoModel.birthYear}"
                    if (userInfoModel.city != null) basicInfoString =
                        if (userInfoModel.birthYear != null) "$basicInfoString - ساکن ${userInfoModel.city?.name}"
                        else "ساکن ${userInfoModel.city?.name}"

                    if (userInfoModel.degree != null) basicInfoString =
                        if (userInfoModel.city != null || userInfoModel.birthYear != null) "$basicInfoString - ${userInfoModel.degree} "
                        else "${userInfoModel.degree} "

                    if (userInfoModel.major != null && userInfoModel.degree == null && basicInfoString.isNotEmpty()) basicInfoString += " - "
                    if (userInfoModel.major != null) basicInfoString += "${userInfoModel.major?.name}"
                    // The summary is empty only when all four parts are null, and then the view is
                    // hidden rather than left blank.
                    if (basicInfoString.isEmpty()) {
                        owner.rootView.findViewById<TextView>(R.id.basicInfo).visibility = View.GONE
                    } else {
                        owner.rootView.findViewById<TextView>(R.id.basicInfo).visibility = View.VISIBLE
                        owner.rootView.findViewById<TextView>(R.id.basicInfo).text = basicInfoString
                    }

                    // Each section below follows one pattern: a null or empty list shows the
                    // no_items_entered string; otherwise each entry becomes an accent-coloured
                    // bullet, its fields joined with " - ", an optional description and a <br/>,
                    // and the whole string is parsed with HtmlCompat compact mode.
                    if (userInfoModel.educations.isNullOrEmpty()) owner.rootView.findViewById<TextView>(R.id.educations).text = noItemsEntered
                    else {
                        var htmlString = ""
                        for (educationModel in userInfoModel.educations) {
                            // An education entry reads degree, majorId, name and status; the
                            // description is appended after a dash only when non-empty.
                            htmlString += "<span style='color: ${owner.accentColor};'><big>◈</big></span> " + educationModel.degree + " " + educationModel.majorId + " - " + educationModel.name + " - " + educationModel.status
                            htmlString += ((if (!educationModel.description.isNullOrEmpty()) " - ${educationModel.description}" else "") + " <br/>")
                        }

                        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        owner.rootView.findViewById<TextView>(R.id.educations).text = spanned
                    }

                    // experiences
                    if (userInfoModel.experiences.isNullOrEmpty()) owner.rootView.findViewById<TextView>(R.id.experiences).text = noItemsEntered
                    else {
                        var htmlString = ""
                        for (experienceModel in userInfoModel.experiences) {
                            // An experience entry reads name, degree and fromYear; toYear is added
                            // only when non-empty, so an entry without an end year shows just its
                            // start year.
                            htmlString += "<span style='color: ${owner.accentColor};'><big>◈</big></span> " + experienceModel.name + " - " + experienceModel.degree + " از " + experienceModel.fromYear
                            htmlString += (if (!experienceModel.toYear.isNullOrEmpty()) " تا ${experienceModel.toYear}" else "") + ((if (!experienceModel.description.isNullOrEmpty()) " - ${experienceModel.description}" else "") + "<br/>")
                        }

                        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        owner.rootView.findViewById<TextView>(R.id.experiences).text = spanned
                    }


                    if (userInfoModel.languages.isNullOrEmpty()) owner.rootView.findViewById<TextView>(R.id.languages).text = noItemsEntered
                    else {
                        var htmlString = ""
                        for (languageModel in userInfoModel.languages) {
                            // Language entries carry only name and degree, with no optional
                            // description.
                            htmlString += "<span style='color: ${owner.accentColor};'><big>◈</big></span> " + languageModel.name + " - " + languageModel.degree + " \n <br/>"
                        }
                        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        owner.rootView.findViewById<TextView>(R.id.languages).text = spanned
                    }

                    //courses
                    if (userInfoModel.courses.isNullOrEmpty()) owner.rootView.findViewById<TextView>(R.id.courses).text = noItemsEntered
                    else {
                        var htmlString = ""
                        for (courseModel in userInfoModel.courses) {
                            // Course entries read name, owner and duration, then an optional
                            // description.
                            htmlString += "<span style='color: ${owner.accentColor};'><big>◈</big></span> " + courseModel.name + " - " + courseModel.owner + " - " + courseModel.duration
                            htmlString += (if (!courseModel.description.isNullOrEmpty()) " - ${courseModel.description}" else "") + "\n <br/>"
                        }
                        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        owner.rootView.findViewById<TextView>(R.id.courses).text = spanned
                    }

                    //portfolio
                    if (userInfoModel.portfolio.isNullOrEmpty()) owner.rootView.findViewById<TextView>(R.id.samples).text = noItemsEntered
                    else {
                        var htmlString = ""
                        for (portfolioModel in userInfoModel.portfolio) {
                            // Portfolio entries fill the samples view from title, side and year,
                            // then an optional description.
                            htmlString += "<span style='color: ${owner.accentColor};'><big>◈</big></span> " + portfolioModel.title + " - " + portfolioModel.side + " - " + portfolioModel.year
                            htmlString += (if (!portfolioModel.description.isNullOrEmpty()) " - ${portfolioModel.description}" else "") + "\n <br/>"
                        }
                        val spanned = HtmlCompat.fromHtml(htmlString, HtmlCompat.FROM_HTML_MODE_COMPACT)
                        owner.rootView.findViewById<TextView>(R.id.samples).text = spanned
                    }

                    val resumeCard = owner.rootView.findViewById<CardView>(R.id.profileUploadedResumeCard)
                    // The uploaded-resume card appears only for a non-null, non-empty resume; its
                    // link is found through owner.view and passes the whole UserInfoModel to
                    // ActionClickListener.
                    if (userInfoModel.resume != null && userInfoModel.resume?.isNotEmpty()!!) {
                        resumeCard.visibility = View.VISIBLE
                        val uploadedResume = owner.view?.findViewById<TextView>(R.id.uploadedResume)
                        uploadedResume!!.setOnClickListener(ActionClickListener(userInfoModel, owner))
                    } else resumeCard.visibility = View.GONE
                }
                // These steps run for every type-0 update, whatever the status: the scroll content
                // and edit button become visible, and the loading container is emptied and hidden.
                owner.rootView.findViewById<ScrollView>(R.id.userInfoScrollView).visibility = View.VISIBLE
                owner.rootView.findViewById<FrameLayout>(R.id.loadingRoot).removeAllViews()
                owner.rootView.findViewById<View>(R.id.loadingRoot).visibility = View.GONE
                owner.rootView.findViewById<LinearLayout>(R.id.editProfileButton).visibility = View.VISIBLE
            }
            else -> {
                // A false flag changes nothing, so the progress container stays as it was; true
                // hides it and turns the resume button into a view-PDF button handled by
                // ResumeClickListener with code 4.
                val isDownloaded = t as Boolean
                if (isDownloaded) {
                    owner.rootView.findViewById<Button>(R.id.resumeButton).visibility = View.VISIBLE
                    owner.rootView.findViewById<LinearLayout>(R.id.downloadProgressBarContainer).visibility = View.GONE
                    owner.rootView.findViewById<Button>(R.id.resumeButton).text = owner.getString(R.string.view_resume_pdf)
                    owner.rootView.findViewById<Button>(R.id.resumeButton).setOnClickListener(
                        ResumeClickListener(
                            owner, 4))
                }
            }
        }
    }
}
