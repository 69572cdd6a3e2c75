/*
 * Observes server responses for the job detail screen and applies each one to the views and fields
 * of the shared JobShowActivity, with the constructor's kind choosing the handler for every
 * emitted value. The job-load handler fills the page in one pass: it hides the skeleton in a
 * coroutine and sets up contact and send-resume buttons for non-employers. It then builds a
 * horizontal list of condition rows, loads images through Glide, fills the text and skills views
 * and finally arms the map toggle. The favorite handler updates the icon, stores a result intent
 * and shows a snackbar. The resume handler either locks the send button or shows an error popup.
 * The first two handlers do nothing unless SettingsHelper.isOne accepts the status, while the
 * resume handler also reacts to failures.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.JobCategoryAdapter
import app.jobs.ui.DensityUtils
import app.jobs.ui.JobContactClickListener
import app.preferences.SettingsHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.Snackbar
import com.rendaren.estekhdam.R
import com.rendaren.estekhdam.activities.JobShowActivity
import com.rendaren.estekhdam.model.AddToFavouriteModel
import com.rendaren.estekhdam.model.ApplyResponseModel
import com.rendaren.estekhdam.model.JobModel
import com.rendaren.estekhdam.model.ServerResponseModel
import java.util.regex.Pattern
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import jp.wasabeef.glide.transformations.BlurTransformation
import me.everything.android.ui.overscroll.HorizontalOverScrollBounceEffectDecorator
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter

class JobShowObserver(private val activity: JobShowActivity, private val kind: Int) : Observer<Any> {
    override fun onChanged(value: Any) {
        // A kind of 0 routes values to the job-load handler, 1 to the favorite handler, and any
        // other number to the resume handler; a value that is not a ServerResponseModel makes the
        // cast throw ClassCastException.
        when (kind) {
            0 -> onJobModelLoaded(value as ServerResponseModel<*>)
            1 -> onFavoriteChanged(value as ServerResponseModel<*>)
            else -> onSendResumeChanged(value as ServerResponseModel<*>)
        }
    }

    private fun onJobModelLoaded(response: ServerResponseModel<*>) {
        if (SettingsHelper.isOne(response.status)) {
            activity.isFirstLoad = false
            val data = response.data as JobModel
            val job = data.job
            // The skeleton is hidden in its own main-thread coroutine, so this method keeps
            // filling views while that coroutine waits out its 100 ms delay.
            GlobalScope.launch(Dispatchers.Main) { hideSkeleton(activity) }
            val toolbarTitle = activity.findViewById<TextView>(R.id.appbarTitle)
            toolbarTitle.text = job.title
            activity.phoneNumber = job.phone

            // The contact and send-resume buttons are set up only when SettingsHelper does not
            // report an employer; for employers the whole block is skipped and both buttons keep
            // their layout state.
            if (!SettingsHelper.isEmployer(activity)) {
                val phone = job.phone
                val email = job.email
                val whatsApp = job.whatsapp
                val btnCount = 1
                val allowApply = job.allowApply
                val hasApply = job.hasApply

                var countOfVisibleButtons = 0
                // The contact button shows when at least one of phone, email or WhatsApp is
                // non-empty; the listener still receives all three values, including any null or
                // empty ones.
                if (!(phone.isNullOrEmpty() && email.isNullOrEmpty() && whatsApp.isNullOrEmpty())) {
                    //contact button
                    countOfVisibleButtons += btnCount
                    activity.findViewById<LinearLayout>(R.id.contactButton).visibility =
                        View.VISIBLE
                    val contactListener = JobContactClickListener(activity, phone, email, whatsApp)
                    activity.findViewById<LinearLayout>(R.id.contactButton).setOnClickListener(contactListener)
                }
                // Only an allowApply value of exactly 1 shows the send-resume button.
                if (allowApply == 1) {
                    //send resume
                    countOfVisibleButtons += btnCount
                    activity.findViewById<LinearLayout>(R.id.sendResumeButton).visibility =
                        View.VISIBLE
                    // A job that was already applied to gets the disabled look and no click
                    // listener; otherwise a click goes to ApplyClickListener.
                    if (hasApply) {
                        activity.findViewById<LinearLayout>(R.id.sendResumeButton).background =
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.button_disabled
                            )
                        activity.findViewById<TextView>(R.id.sendResumeButtonText)
                            .setTextColor(ContextCompat.getColor(activity, R.color.textDark))
                        activity.findViewById<TextView>(R.id.sendResumeButtonText).text =
                            activity.getString(R.string.resume_sent_already)
                        activity.findViewById<ImageView>(R.id.sendResumeButtonIcon).visibility =
                            View.GONE
                    } else {
                        activity.findViewById<LinearLayout>(R.id.sendResumeButton).setOnClickListener(
                            ApplyClickListener(activity, 5)
                        )
                    }
                }

                // With exactly one visible button, the container gets 70 dp side padding and the
                // send-resume button's height becomes a fifth of its width through the "H,5:1"
                // ratio; for example, contact alone gives a count of 1 and gets this layout, while
                // contact plus resume gives 2 and leaves the layout unchanged.
                if (countOfVisibleButtons == 1) {
                    val buttonMargin = 70f
                    val sidePadding = DensityUtils.dpToPx(buttonMargin)
                    activity.findViewById<ConstraintLayout>(R.id.floatButtonsContainer).setPadding(sidePadding, 0, sidePadding, 0)
                    val param = activity.findViewById<LinearLayout>(R.id.sendResumeButton).layoutParams as ConstraintLayout.LayoutParams
                    param.dimensionRatio = "H,5:1"
                    activity.findViewById<LinearLayout>(R.id.sendResumeButton).layoutParams = param
                    activity.findViewById<LinearLayout>(R.id.sendResumeButton).requestLayout()
                }
            }

            activity.shortUrl = job.shortUrl
            activity.setFavoriteIcon(job.isFlagged)

            // Condition rows: label, value and icon
            val conditions = ArrayList<Triple<String, String?, Int>>()
            // Rows are added in a fixed order: city, gender, salary, insurance, soldiery,
            // experience, degree, then one row per contract entry, and each optional field is
            // skipped when it is null.
            job.city?.let { conditions.add(Triple("\u0634\u0647\u0631", it.name, R.drawable.ic_city)) }
            val gender = job.gender
            if (gender != null) {
                conditions.add(Triple("\u062c\u0646\u0633\u06cc\u062a", gender, R.drawable.ic_balloons))
            }
            val salary = job.salary
            if (salary != null) {
                conditions.add(Triple("\u062d\u0642\u0648\u0642", salary, R.drawable.ic_salary))
            }
            // Insurance is added unconditionally, so its row appears even when job.insurance is
            // null, since the Triple's value slot accepts null.
            conditions.add(Triple("\u0628\u06cc\u0645\u0647", job.insurance, R.drawable.ic_briefcase))
            val soldiery = job.soldiery
            if (soldiery != null) {
                conditions.add(Triple("\u062e\u062f\u0645\u062a", soldiery, R.drawable.ic_soldier))
            }
            val experience = job.experience
            if (experience != null) {
                // The experience value gets a fixed suffix appended before it is shown.
                conditions.add(
                    Triple(
                        "\u0633\u0627\u0628\u0642\u0647 \u06a9\u0627\u0631",
                        experience + " \u0633\u0627\u0628\u0642\u0647",
                        R.drawable.ic_goal
                    )
                )
            }
            val degree = job.degree
            if (degree != null) {
                conditions.add(Triple("\u062a\u062d\u0635\u06cc\u0644\u0627\u062a", degree, R.drawable.ic_diploma))
            }
            val contract = job.contract
            // A null or empty contract list adds no rows; each entry gets its own row, and text
            // that matches none of the listed cases falls back to the handshake icon.
            if (!contract.isNullOrEmpty()) {
                for (contractType in contract) {
                    // Icon for each cooperation type
                    val icon = when (contractType) {
                        "\u067e\u0627\u0631\u0647 \u0648\u0642\u062a" -> R.drawable.ic_part_time
                        "\u0647\u0645 \u062a\u06cc\u0645\u06cc" -> R.drawable.ic_teamwork
                        "\u062a\u0645\u0627\u0645 \u0648\u0642\u062a" -> R.drawable.ic_full_time
                        "\u067e\u0631\u0648\u0698\u0647 \u0627\u06cc" -> R.drawable.ic_project
                        "\u062f\u0648\u0631\u06a9\u0627\u0631\u06cc" -> R.drawable.ic_remote
                        "\u06a9\u0627\u0631\u0627\u0645\u0648\u0632\u06cc" -> R.drawable.ic_intern
                        else -> R.drawable.ic_handshake
                    }
                    conditions.add(Triple("\u0646\u0648\u0639 \u0647\u0645\u06a9\u0627\u0631\u06cc", contractType, icon))
                }
            }
            val conditionsAdapter = JobCategoryAdapter(activity)
            activity.findViewById<RecyclerView>(R.id.jobConditionsRecyclerView).layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true)
            val conditionsRecyclerView = activity.findViewById<RecyclerView>(R.id.jobConditionsRecyclerView)
            // Constructing the decorator is what attaches the bounce overscroll effect to the
            // list.
            HorizontalOverScrollBounceEffectDecorator(RecyclerViewOverScrollDecorAdapter(conditionsRecyclerView))
            activity.findViewById<RecyclerView>(R.id.jobConditionsRecyclerView).adapter = conditionsAdapter
            // Rows are appended to the adapter's own list, and a full data-set refresh then
            // redraws them.
            conditionsAdapter.items.addAll(conditions)
            conditionsAdapter.notifyDataSetChanged()

            // With an image, the app bar background gets a dark fill under a 300 px blurred copy
            // drawn at alpha 80 of 255, and both the expanded and the collapsed avatars load a 250
            // px rounded crop; without one, only the two avatars get the default drawable.
            if (!job.image.isNullOrEmpty()) {
                activity.findViewById<ImageView>(R.id.adDetailsAppbarBackgroundImage)
                    .setBackgroundColor(ContextCompat.getColor(activity, R.color.textDark))
                activity.findViewById<ImageView>(R.id.adDetailsAppbarBackgroundImage).imageAlpha = 80
                val thumbnail = Glide.with(activity).load(job.image)
                    .apply(RequestOptions().override(300, 300)).centerCrop()
                val blurRadius = 20
                val transformation = BlurTransformation(blurRadius, 1)
                thumbnail.apply(RequestOptions().transform(transformation)).into(activity.findViewById<ImageView>(R.id.adDetailsAppbarBackgroundImage))
                Glide.with(activity).load(job.image).override(250, 250).centerCrop()
                    .transform(CenterCrop(), RoundedCorners(activity.getImageRadius())).into(activity.findViewById<ImageView>(R.id.adDetailsAppbarImage))
                Glide.with(activity).load(job.image).override(250, 250).centerCrop()
                    .transform(CenterCrop(), RoundedCorners(activity.getImageRadius())).into(activity.findViewById<ImageView>(R.id.adDetailsAppbarCollapsedImage))
            } else {
                Glide.with(activity).load(R.drawable.default_image).centerCrop().transform(CenterCrop(), RoundedCorners(activity.getImageRadius())).into(activity.findViewById<ImageView>(R.id.adDetailsAppbarImage))
                Glide.with(activity).load(R.drawable.default_image).centerCrop().transform(CenterCrop(), RoundedCorners(activity.getImageRadius())).into(activity.findViewById<ImageView>(R.id.adDetailsAppbarCollapsedImage))
            }

            activity.findViewById<TextView>(R.id.adTitle).text = job.title
            // The company name falls back to empty text when either the company or its name is
            // null.
            activity.findViewById<TextView>(R.id.adCompanyName).text = if(job.company != null && job.company!!.name != null) job.company!!.name else ""
            // FROM_HTML_MODE_COMPACT separates block elements by single line breaks.
            activity.findViewById<TextView>(R.id.adDescription).text = HtmlCompat.fromHtml(job.description, HtmlCompat.FROM_HTML_MODE_COMPACT)

            // The category name and the skills card are shown only when at least one skill exists;
            // otherwise the card keeps its layout visibility.
            if(job.skills != null && job.skills.isNotEmpty()){
                activity.findViewById<TextView>(R.id.categoryNameText).text = job.category.name
                var skills = ""
                // Each name ends with a space and a newline, which puts one skill on each line.
                for(skill in job.skills) skills += skill.name + " \n"
                activity.findViewById<TextView>(R.id.skillsText).text = skills
                val display = Resources.getSystem().displayMetrics
                val lineHeight = (display.densityDpi / 160f * 25f).roundToInt()
                val skillsSize = lineHeight * job.skills.size
                activity.findViewById<ImageView>(R.id.skillsVerticalLLine).layoutParams.height = skillsSize
                activity.findViewById<ImageView>(R.id.skillsVerticalLLine).requestLayout()
                activity.findViewById<CardView>(R.id.skillsCardView).visibility = View.VISIBLE
            }

            activity.jobTitle = job.title
            // A null resume URL is stored as an empty string.
            activity.resumeUrl = job.resume_url ?: ""
            if (job.city != null) {
                // With a state name the city line reads "state / city", and otherwise it shows
                // only the city name; without a city the text keeps its layout value.
                val stateSuffix = if (!job.stateName.isNullOrEmpty()) job.stateName + " / " else ""
                val cityName = stateSuffix + job.city!!.name
                activity.findViewById<TextView>(R.id.adCity).text =
                    cityName
            }
            if (!(job.lat.isNullOrEmpty() || job.lng.isNullOrEmpty())) {
                activity.latitude = job.lat!!.toDouble()
                activity.longitude = job.lng!!.toDouble()
            }else{
                activity.findViewById<CardView>(R.id.mapCardView).visibility = View.GONE
            }
            // The map toggle is armed in the activity's own coroutine scope, after every field
            // above has been set.
            activity.launch(Dispatchers.Main) { observeMap(activity) }
        }
    }

    private fun onFavoriteChanged(response: ServerResponseModel<*>) {
        if (SettingsHelper.isOne(response.status)) {
            // On success the server's favorite status drives the icon, the result intent and the
            // snackbar text.
            val status = (response.data as AddToFavouriteModel).status
            activity.setFavoriteIcon(status)
            // The result carries the status and the job id back to the activity that started this
            // screen once this one finishes.
            val intent = Intent()
            intent.putExtra("status", status)
            intent.putExtra("id", activity.getJobId())
            activity.setResult(Activity.RESULT_OK, intent)
            // A status of 1 selects the added message, and any other value selects the removed
            // message.
            val feedbackText = activity.getString(
                if (status == 1) R.string.added_to_favorites
                else R.string.removed_from_favorite_list
            )
            val rootLayout: CoordinatorLayout = activity.findViewById(R.id.rootLayout)
            val snackBar = Snackbar.make(rootLayout, feedbackText, Snackbar.LENGTH_SHORT)
            val snackBarView = snackBar.view
            // The snackbar is recolored and its text is centered before it is shown.
            snackBarView.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            val textView =
                snackBarView.findViewById<TextView>(R.id.snackbar_text)
            textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
            textView.setTextColor(ContextCompat.getColor(activity, R.color.colorAccent))
            snackBar.show()
            // isFavorite is set back to false after each successful response.
            activity.isFavorite = false
        }
    }

    /**
     * Success with a non-null apply id disables the button and shows a success popup, a message
     * that matches the incomplete-resume pattern offers the resume editor instead, and any other
     * failure shows the server's message.
     */
    private fun onSendResumeChanged(response: ServerResponseModel<*>) {
        val responseStatus = response.status
        if (SettingsHelper.isOne(responseStatus)) {
            // The progress dialog is dismissed first; the button is locked only when the
            // response carries an apply id.
            activity.getDialogHelper().dismiss()
            val applyId = (response.data as ApplyResponseModel).apply.id
            if (applyId != null) {
                activity.findViewById<LinearLayout>(R.id.sendResumeButton).background =
                    ContextCompat.getDrawable(activity, R.drawable.button_disabled)
                activity.findViewById<TextView>(R.id.sendResumeButtonText)
                    .setTextColor(ContextCompat.getColor(activity, R.color.textDark))
                activity.findViewById<TextView>(R.id.sendResumeButtonText).text =
                    activity.getString(R.string.resume_sent_already)
                activity.findViewById<ImageView>(R.id.sendResumeButtonIcon).visibility = View.GONE
                // Removing the listener stops further clicks on the now-disabled button from
                // sending another request.
                activity.findViewById<LinearLayout>(R.id.sendResumeButton).setOnClickListener(null)
                activity.getDialogHelper().showSuccessPopup(
                    activity.getString(R.string.resume_sent_successfully)
                )
            }
        } else if (Pattern.compile(activity.getString(R.string.resume_is_not_completed))
                .matcher(response.message).find()
        ) {
            val listener = OpenResumeEditorAction(activity)
            activity.getDialogHelper().dismiss()
            activity.getDialogHelper().showErrorPopup(
                activity.getString(R.string.resume_is_not_completed_error),
                activity.getString(R.string.complete_resume),
                listener
            )
        } else {
            // Any other answer ends the wait and shows the server's message.
            activity.getDialogHelper().showErrorPopup(response.message)
        }
    }
}
