/*
 * Shows full-screen PopupWindow dialogs (error, loading, permission, success) and a styled
 * Snackbar, and starts dial, email and WhatsApp intents through the helper's activity. Each popup
 * method follows the same order: dismiss the held popup, inflate its layout with no parent, wrap
 * it in a focusable MATCH_PARENT PopupWindow with the fade animation, store it in popupWindow,
 * show it centred, then attach button listeners. Close icons call dismiss(), while main buttons
 * run the caller's callback. The companion functions read only the helper's activity to start
 * their intents.
 */
package app.jobs.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.rendaren.estekhdam.R

/**
 * Full-screen popups and intent helpers bound to one activity. Only the most recently shown popup
 * is held, and that is the one dismiss() closes; a new popup closes the one held before.
 */
class PopupHelper(@JvmField val activity: AppCompatActivity) {

    @JvmField var popupWindow: PopupWindow? = null
    /**
     * Does nothing when no popup is held. Nulling the field makes a second call a no-op.
     */
    fun dismiss() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }
    }

    /**
     * Does not touch popupWindow, so it can appear over or beside a popup. context is used only to
     * resolve the background and text colours, and duration goes straight to Snackbar.make, e.g.
     * Snackbar.LENGTH_LONG.
     */
    fun showSnackbar(
        context: Context,
        rootView: ViewGroup,
        text: String,
        duration: Int
    ) {
        val snackbar = Snackbar.make(
            rootView, text, duration
        )
        val sbView = snackbar.view
        sbView.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.colorPrimary
            )
        )
        val textView = sbView.findViewById<TextView>(R.id.snackbar_text)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.setTextColor(ContextCompat.getColor(context, R.color.white))
        snackbar.show()
    }

    @SuppressLint("InflateParams")
    @JvmOverloads
    fun showErrorPopup(
        error: String,
        buttonText: String = activity.getString(R.string.ok),
        onButtonClicked: () -> Unit = { dismiss() }
    ) {
        // Runs before popupWindow is overwritten; otherwise the old popup would stay on screen
        // with no reference left to close it.
        dismiss()
        // Inflating with a null parent drops the layout root's own size params. The popup's size
        // comes from the PopupWindow constructor instead, which is why InflateParams is
        // suppressed.
        val view = activity.layoutInflater.inflate(R.layout.pop_up_error, null, false)
        view.findViewById<Button>(R.id.errorMainButton).text = buttonText
        view.findViewById<TextView>(R.id.error).text = error
        // The last argument makes the window focusable, so it takes key and touch input ahead of
        // the activity while shown.
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow!!.animationStyle = R.style.FadeAnimation
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<ImageView>(R.id.errorCloseButton).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.errorMainButton).setOnClickListener {
            onButtonClicked.invoke()
        }
    }

    /**
     * Has no buttons, so only an outside dismiss() call or the next popup method removes it. Glide
     * loads the drawable as an animated GIF into loadingImage.
     */
    @SuppressLint("InflateParams")
    fun showLoading() {
        dismiss()
        val view = activity.layoutInflater.inflate(R.layout.pop_up_loading, null, false)
        Glide.with(activity)
            .asGif()
            .load(R.drawable.loading)
            .into(view.findViewById(R.id.loadingImage))
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow!!.animationStyle = R.style.FadeAnimation
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
    }

    /**
     * A null content leaves the message TextView empty. The allow button only runs callback and
     * does not close the popup itself.
     */
    @SuppressLint("InflateParams")
    fun showPermissionDialog(
        content: String?,
        callback: () -> Unit
    ) {

        dismiss()
        val view = activity.layoutInflater.inflate(R.layout.pop_up_permission, null, false)
        view.findViewById<TextView>(R.id.error).text = content
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow!!.animationStyle = R.style.FadeAnimation
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.allowButton).setOnClickListener {
            callback.invoke()
        }
    }

    @SuppressLint("InflateParams")
    @JvmOverloads
    fun showSuccessPopup(message: String, onButtonClicked: () -> Unit = { dismiss() }) {
        dismiss()
        val view = activity.layoutInflater.inflate(R.layout.pop_up_success, null, false)
        view.findViewById<TextView>(R.id.error).text = message
        popupWindow = PopupWindow(
            view,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            true
        )
        popupWindow!!.animationStyle = R.style.FadeAnimation
        popupWindow!!.showAtLocation(view, Gravity.CENTER, 0, 0)
        view.findViewById<ImageView>(R.id.successCloseButton).setOnClickListener { dismiss() }
        view.findViewById<Button>(R.id.successMainButton).setOnClickListener {
            onButtonClicked.invoke()
        }

    }

    companion object {
        @JvmStatic
        fun dialPhone(phone: String, popups: PopupHelper) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            // phone is inserted into the tel: URI as given.
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone}"))
            popups.activity.startActivity(intent)
        }

        @JvmStatic
        fun sendEmail(email: String, popups: PopupHelper) {
            // Uri.fromParts encodes the address as the opaque part, and ACTION_SENDTO with a
            // mailto URI limits matches to apps that handle mailto. The chooser shows a fixed
            // title.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
            popups.activity.startActivity(
                Intent.createChooser(
                    intent,
                    "فرستادن ایمیل..."
                )
            )
        }

        @JvmStatic
        fun shareWhatsApp(jobTitle: String, resumeUrl: String, phone: String, popups: PopupHelper) {
            // jobTitle is placed inside the fixed message text, followed by resumeUrl.
            val msg = "سلام وقت بخیر، در رابطه با آگهی " + jobTitle + " در کارینو دیدم پیام میدم. \n رزومه من : \n " + resumeUrl
            val url = "https://wa.me/$phone?text=" + Uri.encode(msg)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            popups.activity.startActivity(
                Intent.createChooser(
                    intent,
                    "ارسال پیام در واتساپ ..."
                )
            )
        }
    }
}
