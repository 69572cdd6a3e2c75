/*
 * Builds and shows the contact popup of a job page, or opens a WhatsApp share from inside it. A
 * JobShowActivity click (mode 3) inflates the contact layout and fills and reveals a card for each
 * non-empty phone, email and WhatsApp value. It wires each card's views to ContactActionListener
 * or to mode 0–2 instances of this class, then shows the result as a full-screen PopupWindow
 * stored on the activity's PopupHelper. It then asks the server to record the contact view through
 * the view model's repository.
 */
package app.jobs.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rendaren.estekhdam.R;
import com.rendaren.estekhdam.activities.JobShowActivity;

import java.util.Objects;

import app.remote.ContactStatusCallback;
import app.remote.JobRepository;
import app.ui.callbacks.ViewClickListener;
import app.viewmodel.FlaggedJobsViewModel;
import kotlin.jvm.internal.Intrinsics;

/**
 * Handles clicks on contact channels.
 * Modes 0-2 call PopupHelper.shareWhatsApp; mode 3 shows the contact info popup
 * of a JobShowActivity and reports the contact view to the server.
 */
public final class JobContactClickListener implements View.OnClickListener {

    public final int mode;
    /**
     * Holds a PopupHelper for modes 0–2 and a JobShowActivity otherwise. onClick casts by mode, so
     * the constructor used must match the mode or the cast throws ClassCastException.
     */
    public final Object owner;

    public final String phone;
    public final String email;
    public final String whatsapp;

    /**
     * Fixes mode to 3 so the click takes the popup-building branch.
     */
    public JobContactClickListener(JobShowActivity owner, String phone, String email, String whatsapp) {
        this.mode = 3;
        this.owner = owner;
        this.phone = phone;
        this.email = email;
        this.whatsapp = whatsapp;
    }

    /**
     * Argument order differs from the activity constructor: the helper comes after the three
     * strings, followed by the mode.
     */
    public JobContactClickListener(String phone, String email, String whatsapp, PopupHelper owner, int mode) {
        this.mode = mode;
        this.phone = phone;
        this.email = email;
        this.whatsapp = whatsapp;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                String phone = this.phone;
                String email = this.email;
                String whatsapp = this.whatsapp;
                PopupHelper helper = (PopupHelper) owner;
                PopupHelper.shareWhatsApp(phone, email, whatsapp, helper);
                break;
            }
            case 1: {
                String phone = this.phone;
                String email = this.email;
                String whatsapp = this.whatsapp;
                PopupHelper helper = (PopupHelper) owner;
                PopupHelper.shareWhatsApp(phone, email, whatsapp, helper);
                break;
            }
            case 2: {
                String phone = this.phone;
                String email = this.email;
                String whatsapp = this.whatsapp;
                PopupHelper helper = (PopupHelper) owner;
                PopupHelper.shareWhatsApp(phone, email, whatsapp, helper);
                break;
            }
            default: {
                JobShowActivity activity = (JobShowActivity) owner;
                String phone = this.phone;
                String email = this.email;
                String whatsapp = this.whatsapp;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // open contact info
                PopupHelper popupHelper = activity.getDialogHelper();

                String jobTitle = activity.jobTitle;
                // An unset jobTitle makes the next call raise
                // UninitializedPropertyAccessException, so no popup is built and nothing is
                // reported.
                if (jobTitle == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("jobTitle");
                    throw null;
                }
                // Not checked for null; it is passed on to the WhatsApp listeners as is.
                String resumeUrl = activity.resumeUrl;

                // Inflated without a parent, so the layout's root size attributes are not applied;
                // the PopupWindow below sets the size.
                View popUpView = popupHelper.activity.getLayoutInflater().inflate(R.layout.pop_up_contact_info, null);

        // A null or empty phone skips this block: the card is not made visible and gets no
        // listeners. Card, number and label each get their own listener, modes 0–2.
        if(!(phone == null || phone.length() == 0)){
            ((TextView) popUpView.findViewById(R.id.phoneNumber)).setText(phone);
            ((ConstraintLayout) popUpView.findViewById(R.id.phoneCard)).setVisibility(View.VISIBLE);

            ((ConstraintLayout) popUpView.findViewById(R.id.phoneCard)).setOnClickListener(new ContactActionListener(phone, popupHelper, 0));
            ((TextView) popUpView.findViewById(R.id.phoneNumber)).setOnClickListener(new ContactActionListener(phone, popupHelper, 1));

            ((TextView) popUpView.findViewById(R.id.phoneNumberText)).setOnClickListener(new ContactActionListener(phone, popupHelper, 2));
        }

        if(!(email == null || email.length() == 0)){
            ((TextView) popUpView.findViewById(R.id.emailAddress)).setText(email);
            ((ConstraintLayout) popUpView.findViewById(R.id.emailCard)).setVisibility(View.VISIBLE);

            ((ConstraintLayout) popUpView.findViewById(R.id.emailCard)).setOnClickListener(new ContactActionListener(email, popupHelper, 3));
            ((TextView) popUpView.findViewById(R.id.emailAddress)).setOnClickListener(new ContactActionListener(email, popupHelper, 4));

            ((TextView) popUpView.findViewById(R.id.emailLabel)).setOnClickListener(new ContactActionListener(email, popupHelper, 5));
        }

        // The WhatsApp listeners carry the job title and resumeUrl in the phone and email slots.
        // shareWhatsApp therefore gets title, text and number, not contact fields.
        if(!(whatsapp == null || whatsapp.length() == 0)){
            ((TextView) popUpView.findViewById(R.id.whatsappNumber)).setText(whatsapp);
            ((ConstraintLayout) popUpView.findViewById(R.id.whatsappCard)).setVisibility(View.VISIBLE);

            ((ConstraintLayout) popUpView.findViewById(R.id.whatsappCard)).setOnClickListener(new JobContactClickListener(jobTitle, resumeUrl, whatsapp, popupHelper, 0));
            ((TextView) popUpView.findViewById(R.id.whatsappNumber)).setOnClickListener(new JobContactClickListener(jobTitle, resumeUrl, whatsapp, popupHelper, 1));

            ((TextView) popUpView.findViewById(R.id.whatsappLabel)).setOnClickListener(new JobContactClickListener(jobTitle, resumeUrl, whatsapp, popupHelper, 2));
        }

        // Replaces any earlier window reference on the helper; focusable true lets the popup take
        // focus and key input.
        popupHelper.popupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupHelper.popupWindow.setAnimationStyle(R.style.FadeAnimation);
        popupHelper.popupWindow.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

        // Read back after assignment so the close button's listener holds this exact window.
        PopupWindow info = popupHelper.popupWindow;

        ((Button) popUpView.findViewById(R.id.mainButton)).setOnClickListener(new ViewClickListener(info));

        activity.contactInfoPopUp = popUpView;

        FlaggedJobsViewModel viewModel = activity.getViewModel();
        String authToken = activity.getAuthToken();
        int jobId = activity.getJobId();
        Objects.requireNonNull(viewModel);
        // A null token throws here, after the popup is already on screen, so the contact info
        // shows even when the report cannot be sent.
        Intrinsics.checkNotNullParameter(authToken, "token");
        JobRepository repository = viewModel.repository;
        Objects.requireNonNull(repository);

        // Queued without waiting for the response. The response goes to ContactStatusCallback with
        // the repository, and the click handler returns at once.
        repository.api.contactViewStore(authToken, jobId).enqueue(new ContactStatusCallback(repository));
                break;
            }
        }
    }
}
